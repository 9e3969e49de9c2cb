/*
 * Loads the rooms of one building and shows them once; there is no refresh listener. The building
 * code comes from the starting intent's "code_loudong" extra and is sent as "buildCode" along with
 * the user's token. Each successful reply replaces both the list and the adapter.
 */
package com.raldeno.zhenhao.districtservice.activity;

import android.content.Intent;
import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.constant.ServerUrlConstant;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.ui.BaseActivity;
import com.raldeno.zhenhao.base.util.JsonUtility;
import com.raldeno.zhenhao.districtservice.adapter.DSfangjianAdapter;
import com.raldeno.zhenhao.districtservice.bean.Fangjian;
import com.raldeno.zhenhao.districtservice.bean.rep.DSfangjianRep;

import java.util.ArrayList;

public class DSfangjianActivity extends BaseActivity {
	private Intent intent = null;
	private PullToRefreshListView pullRLvi;
	private DSfangjianAdapter adapter;
	private ArrayList<Fangjian> list;
	private UserBean userBean;
	private String sLoudong;
	private DSfangjianRep rep;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_dsfangjian);
		super.onCreate(savedInstanceState);
		setCommonTitle("选择房间");
	}

	@Override
	protected void initView() {
		pullRLvi = (PullToRefreshListView) findViewById(R.id.pullRLvi);
	}

	@Override
	protected void initInstance() {
	}

	@Override
	protected void initData() {
		userBean = ZhenhaoApplication.getInstance().getSysUser();
		if (mIntent != null) {
			// When there is no intent, sLoudong stays null and is still put into the request.
			sLoudong = mIntent.getStringExtra("code_loudong");
		}
		refreshData();
	}

	@Override
	protected void initListener() {

	}

	private void refreshData() {
		requestParams.clear();
		requestParams.put("buildCode", sLoudong);
		// The token is added only when a user object exists; otherwise the request carries only
		// the building code.
		if (userBean != null) {
			requestParams.put("token", userBean.getToken());
		}
		raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.DS_SELECT_HOUSE.getMethod(), requestParams,
				new RaldenoAsyncTask.ResultHandler() {
					@Override
					public void callBackForServerSuccess(String result) {
						rep = JsonUtility.fromJson(result, DSfangjianRep.class);
						if (rep != null) {
							// The list is taken from the reply as it stands, and a fresh adapter
							// is attached on each success.
							list = rep.getInfo();
							adapter = new DSfangjianAdapter(mContext, list);
							pullRLvi.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						}
					}
				});
	}
}
