/*
 * Base for the market activities. onCreate registers the activity with the application and with
 * RaldenoActivityManager, and creates an async task bound to it. It then runs the hooks in a fixed
 * order: initView, initInstance, initData, initListener. Subclasses can rely on views existing
 * before data is loaded and listeners are attached.
 */
package com.raldeno.zhenhao.market.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.raldeno.androidframework.RaldenoActivityManager;
import com.raldeno.zhenhao.application.ZhenhaoApplication;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;

import java.util.HashMap;

public abstract class BaseActivity extends FragmentActivity {

	protected Activity mContext;
	private ZhenhaoApplication application;
	public RaldenoAsyncTask raldenoAsyncTask;
	public HashMap<String, String> params = null;
	public HashMap<String, String> files = null;

	protected abstract void initData();

	protected abstract void initInstance();

	protected abstract void initListener();

	protected abstract void initView();

	public void onBackPress(){
		super.onBackPressed();
	}
	/**
	 * Takes a View so it can be named as a layout onClick handler for a back button.
	 */
	public void onBackPress(View view) {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = ZhenhaoApplication.getInstance();
		application.addActivity(this);
		mContext = this;
		raldenoAsyncTask=new RaldenoAsyncTask(mContext);
		RaldenoActivityManager.add(this);
		initView();
		initInstance();
		initData();
		initListener();
	}



	/**
	 * super is not called, so the framework saves no view or fragment state for recreation.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}


}
