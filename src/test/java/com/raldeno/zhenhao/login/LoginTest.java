/*
 * Robolectric tests log in by phone and password, by WeChat and through the login dialog a guarded
 * button opens, log out from the My tab, and check the WeChat refresh receiver, all against the
 * stub server from TestEnv. Success is read from ZhenhaoApplication's current user and the next
 * started screen; failure from toasts, a null login result or no started screen. Push registration
 * is checked through JPushInterface's static alias and tags fields, read by reflection.
 */
package com.raldeno.zhenhao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.TestEnv;
import com.raldeno.zhenhao.activity.MainActivity;
import com.raldeno.zhenhao.application.CheckLogin;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.districtservice.activity.DSHomePageActivity;
import com.raldeno.zhenhao.districtservice.activity.DSShjfActivity;
import com.raldeno.zhenhao.login.activity.LoginActivity;
import com.raldeno.zhenhao.login.activity.Register1AccountNumberActivity;
import com.raldeno.zhenhao.login.activity.Register3WriteInfoActivity;
import com.raldeno.zhenhao.my.MBAlertDialog;
import com.raldeno.zhenhao.my.fragment.MyFragment;
import com.raldeno.zhenhao.net.sourceforge.simcpux.AppRegister;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

/** Logging in and out, and the push and WeChat registrations. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private StubServer server;

	@Before
	public void setUp() {
		server = TestEnv.server();
	}

	private static LoginActivity loginFromTheMyTab() {
		// With no user logged in, tapping the My tab leads to the login screen.
		Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.rdoBtn_tab_my).performClick();
		return Screens.open(LoginActivity.class);
	}

	@Test
	public void phoneAndPasswordLoginShowsTheUserOnTheMyTabAndRegistersPush() {
		Intent next = Screens.logIn(loginFromTheMyTab(), "13800000001", "123456");
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("U1", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		// The session token must equal the one the server holds for U1, and the password must not
		// be among the saved "user_bean" preferences.
		assertEquals(server.db.find("users", "ucode", "U1").get("token"), ZhenhaoApplication.getInstance().getSysUser().getToken());
		assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user_bean", 0).getAll().containsValue("123456"));

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		main.findViewById(R.id.rdoBtn_tab_my).performClick();
		android.view.View my = Screens.fragment(main, MyFragment.class).getView();
		assertEquals("张三", ((TextView) my.findViewById(R.id.txt_nick_name)).getText().toString());
		assertEquals("Lev2", ((TextView) my.findViewById(R.id.txt_user_level)).getText().toString());

		// The push alias is awaited, as it equals the phone only some time after login; the tags
		// then hold exactly C1, C2 and B1.
		TestEnv.until(() -> "13800000001".equals(ReflectionHelpers.getStaticField(JPushInterface.class, "alias")));
		assertEquals(new HashSet<>(Arrays.asList("C1", "C2", "B1")), ReflectionHelpers.getStaticField(JPushInterface.class, "tags"));
	}

	@Test
	public void unknownWechatUserRegistersWithItsUnionidAndThenLogsInWithWechat() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_weixin_login).performClick();
		Register1AccountNumberActivity step1 = Screens.open(Register1AccountNumberActivity.class);
		// An unknown WeChat account goes to registration step 1, carrying its unionid as an extra.
		assertEquals("wx-unionid-0001", step1.getIntent().getStringExtra("unionid"));
		Screens.type(step1, R.id.edtTxt_phone, "13800000009");
		Screens.type(step1, R.id.edtTxt_password, "abc123");
		step1.findViewById(R.id.btn_next).performClick();

		Register3WriteInfoActivity step3 = Screens.open(Register3WriteInfoActivity.class);
		Screens.type(step3, R.id.edtTxt_nick_name, "小王");
		step3.findViewById(R.id.edtTxt_city_select).performClick();
		// Here the city and community results are handed to step 3 with hand-made intents, without
		// building the pickers.
		shadowOf(step3).receiveResult(Screens.started(), Activity.RESULT_OK,
				new Intent().putExtra("city_id", "A1").putExtra("city_name", "杭州市"));
		step3.findViewById(R.id.edtTxt_neighborhood_select).performClick();
		shadowOf(step3).receiveResult(Screens.started(), Activity.RESULT_OK,
				new Intent().putExtra("neighborhood_id", "C3").putExtra("neighborhood_name", "滨江花园"));
		step3.findViewById(R.id.btn_enroll).performClick();
		Screens.open(MainActivity.class);
		Map<String, Object> user = server.db.find("users", "phone", "13800000009");
		// The new user row keeps the unionid, which is what the second WeChat tap logs in with.
		assertEquals("wx-unionid-0001", user.get("unionid"));

		ZhenhaoApplication.getInstance().setSysUser(null);
		login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_weixin_login).performClick();
		// The second WeChat login goes straight to MainActivity, with no registration screens.
		Screens.open(MainActivity.class);
		assertEquals(user.get("ucode"), ZhenhaoApplication.getInstance().getSysUser().getUcode());
	}

	@Test
	public void loginDialogOfAGatedButtonGoesOnWithThePendingAction() {
		ActivityController<DSHomePageActivity> ds = Robolectric.buildActivity(DSHomePageActivity.class).setup();
		ds.get().findViewById(R.id.txt_shjf).performClick();
		// As a guest, the button shows a login dialog; logging in as U2 from it opens the pending
		// DSShjfActivity.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edtTxt_username)).setText("13800000002");
		((EditText) dialog.findViewById(R.id.edtTxt_password)).setText("123456");
		dialog.findViewById(R.id.btn_login).performClick();
		Screens.open(DSShjfActivity.class);
		assertEquals("U2", ZhenhaoApplication.getInstance().getSysUser().getUcode());
		ds.pause();
	}

	@Test
	public void logoutFromTheMyTabClearsTheUserAndQuits() {
		Screens.logInU1();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.rdoBtn_tab_my).performClick();
		Screens.fragment(main, MyFragment.class).getView().findViewById(R.id.btn_report).performClick();
		// The logout button opens a confirmation dialog; confirming clears the login, finishes the
		// main screen and kills the process.
		MBAlertDialog dialog = (MBAlertDialog) ShadowDialog.getLatestDialog();
		dialog.getSureButton().performClick();
		assertFalse(new CheckLogin(main).isLogin());
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void wechatRegistrationReceiverIsDeclaredAndRuns() {
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		// The first receiver declared for the WeChat refresh action must be AppRegister; idling
		// the main looper runs it, and the test passes if that throws nothing.
		assertEquals(AppRegister.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.queryBroadcastReceivers(refresh, 0).get(0).activityInfo.name);
		RuntimeEnvironment.getApplication().sendBroadcast(refresh);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	@Test
	public void emptyFieldsOrAWrongPasswordDoNotLogIn() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Screens.type(login, R.id.edtTxt_username, "13800000001");
		// A username alone leaves the login button disabled.
		assertFalse(login.findViewById(R.id.btn_login).isEnabled());
		assertNull(Screens.logIn(login, "13800000001", "654321"));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(new CheckLogin(login).isLogin());

		ActivityController<DSHomePageActivity> ds = Robolectric.buildActivity(DSHomePageActivity.class).setup();
		ds.get().findViewById(R.id.txt_shjf).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.btn_login).performClick();
		// An empty dialog is refused at once with a toast, while a wrong password is refused only
		// after the server replies, hence the wait; neither starts a screen.
		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.edtTxt_username)).setText("13800000002");
		((EditText) dialog.findViewById(R.id.edtTxt_password)).setText("wrong");
		dialog.findViewById(R.id.btn_login).performClick();
		TestEnv.until(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ds.pause();
	}
}
