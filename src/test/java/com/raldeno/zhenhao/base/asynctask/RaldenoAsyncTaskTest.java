/*
 * Checks how RaldenoAsyncTask routes a reply to the three ResultHandler callbacks. An accepted
 * reply reaches callBackForServerSuccess, a refused JSON reply reaches callBackForGetDataFailed,
 * and a reply that is not JSON reaches callBackForServerFailed. Each test posts one request, lets
 * until() drive the looper until the expected slot is filled, and then checks that the other slots
 * stayed null and which toast was shown.
 */
package com.raldeno.zhenhao.base.asynctask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.base.config.RaldenoConfig;
import com.raldeno.zhenhao.base.constant.MessageConstant;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.BaseResponseBean;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.districtservice.bean.rep.ChekVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class RaldenoAsyncTaskTest {

	private Activity activity;
	/**
	 * Each slot stays null until its callback runs and then holds the raw reply string, so null
	 * means the callback was never reached.
	 */
	private final String[] success = new String[1];
	private final String[] failed = new String[1];
	private final String[] serverFailed = new String[1];
	private final RaldenoAsyncTask.ResultHandler handler = new RaldenoAsyncTask.ResultHandler() {
		@Override
		public void callBackForServerSuccess(String result) {
			success[0] = result;
		}

		@Override
		protected void callBackForGetDataFailed(String result) {
			failed[0] = result;
		}

		@Override
		public void callBackForServerFailed(String result) {
			serverFailed[0] = result;
		}
	};

	@Before
	public void setUp() {
		TestEnv.server();
		// A bare Activity is enough as the task's context for its toasts and dialogs.
		activity = Robolectric.setupActivity(Activity.class);
	}

	@Test
	public void versionCheckReachesTheSuccessHandler() {
		HashMap<String, String> params = new HashMap<String, String>();
		// The reply is parsed as ChekVersion and checked against the seed data's flag and download
		// path.
		params.put("sysVersion", "0.9");
		params.put("sysPlatform", "1");
		new RaldenoAsyncTask(activity).excutePosetRequest(ServerUrlConstant.VERSION_SELECTVERSION.getMethod(), params,
				handler);
		TestEnv.until(() -> success[0] != null);
		ChekVersion version = JsonUtility.fromJson(success[0], ChekVersion.class);
		assertEquals("1", version.getInfo().getFlag());
		assertEquals("app/zhenhao.apk", version.getInfo().getSysUrl());
		assertNull(failed[0]);
	}

	@Test
	public void refusedReplyReachesGetDataFailedWithItsMessageShown() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phone", "13800000001");
		// The seed phone with a wrong password, so the server refuses the login.
		params.put("pwd", "wrong");
		new RaldenoAsyncTask(activity).excutePosetRequest(ServerUrlConstant.USER_CHECK.getMethod(), params, handler);
		TestEnv.until(() -> failed[0] != null);
		assertNull(success[0]);
		// The toast must equal the msg field of the refused reply, so the task shows the server's
		// own message.
		assertEquals(JsonUtility.fromJson(failed[0], BaseResponseBean.class).getMsg(),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void replyThatIsNotJsonReachesServerFailedWithTheNetworkMessage() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("comCode", "C1");
		// Posts to an HTML page of the stub server; the reply cannot be parsed as JSON, so neither
		// of the other callbacks runs and the generic IO message is shown.
		new RaldenoAsyncTask(activity).excutePosetRequest(RaldenoConfig.BASEROOT + "ds/guide.html", params, handler);
		TestEnv.until(() -> serverFailed[0] != null);
		assertNull(success[0]);
		assertNull(failed[0]);
		assertEquals(MessageConstant.IO_EXCEPTION.getMsgcontent(), ShadowToast.getTextOfLatestToast());
	}
}
