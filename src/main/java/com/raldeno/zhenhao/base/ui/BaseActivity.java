/*
 * Base for the app's activities. onCreate sets up the shared helpers, registers the activity with
 * RaldenoActivityManager and then calls the four subclass hooks in a fixed order: initView,
 * initInstance, initData, initListener. When ActivityUtility reports a mark at creation, the
 * activity registers a receiver for "activity_broadcast" and drops it in onDestroy, so
 * finishActivity reaches every activity created while the mark was on. onResume and onPause report
 * to Umeng analytics. The title-bar helpers look up shared header ids, so they need a layout that
 * contains them.
 */
package com.raldeno.zhenhao.base.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.raldeno.zhenhao.R;
import com.raldeno.zhenhao.base.asynctask.RaldenoAsyncTask;
import com.raldeno.zhenhao.base.response.UserBean;
import com.raldeno.zhenhao.base.util.ActivityUtility;
import com.raldeno.androidframework.RaldenoActivityManager;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**********************************类说明********************************
 * 类名： BaseActivity 功能描述： 主要完成创建Activity的基本准备工作： 1.初始化当前的View
 * 2.设置共用的标题栏按钮 3.初始化当前需要的实例、数据与监听
 * 说明： 当前类是作为创建所有Activity的基类，子类需实现其中的抽象方法
 * *****************************************************************
 */
public abstract class BaseActivity extends Activity {
	protected Activity mContext;
	public HashMap<String, String> requestParams = new HashMap<String, String>();
	public HashMap<String, String> files = new HashMap<String, String>();
	public UserBean mUserBean = new UserBean();
	public RaldenoAsyncTask raldenoAsyncTask;
	protected Intent mIntent;
	protected InputMethodManager mInputMethodManager;
	private BroadcastReceiver bReceiver;
	private Button btnOther;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		// Built before the hooks run, so initInstance, initData and initListener can already use
		// the task and the input manager.
		raldenoAsyncTask = new RaldenoAsyncTask(mContext);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		RaldenoActivityManager.add(this);
		mIntent = getIntent();
		initView();
		initInstance();
		initData();
		initListener();
		// The mark is read only once, here; an activity created before startMark never gets the
		// receiver.
		if (ActivityUtility.ifMark()) {
			bReceiver = ActivityUtility.finishActivity(BaseActivity.this);
			registerReceiver(bReceiver, new IntentFilter("activity_broadcast"));
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onDestroy() {
		// Null only when the mark was off at creation. Android throws IllegalArgumentException
		// when a receiver that was never registered is unregistered, and clearing the field stops
		// a second unregister.
		if (bReceiver != null) {
			unregisterReceiver(bReceiver);
			bReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Its public (View) signature lets it be bound from a layout's onClick. It hides the keyboard
	 * through the clicked view's window token before going back.
	 */
	public void ButtonBackClick(View v) {
		InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		onBackPressed();
	}

	protected void hideBackButton() {
		findViewById(R.id.btn_comm_head_left).setVisibility(View.GONE);
		findViewById(R.id.lly_comm_head_left).setVisibility(View.GONE);
	}

	protected void hideOtherButton() {
		findViewById(R.id.btn_comm_head_right).setVisibility(View.GONE);
	}

	private TextView getCommonTitle() {
		TextView titleView = (TextView) findViewById(R.id.txt_comm_head_title);
		return titleView;
	}

	/**
	 * The int is a string resource id that is resolved through the application's resources.
	 */
	protected void setCommonTitle(int title) {
		TextView titleView = getCommonTitle();
		titleView.setText(getApplicationContext().getResources().getString(title));
	}

	protected void setCommonTitle(String title) {
		if (title != null) {
			TextView titleView = getCommonTitle();
			titleView.setText(title);
		} else {
			Log.e("title_set", "title is null");
		}
	}

	/**
	 * Showing the button is a side effect, so any call makes the header's right button visible,
	 * and getOtherTextView works the same way.
	 */
	protected Button getOtherButton() {
		Button otherButton = (Button) findViewById(R.id.btn_comm_head_right);
		otherButton.setVisibility(View.VISIBLE);
		return otherButton;
	}

	public TextView getOtherTextView(){
		TextView otherTextView = (TextView) findViewById(R.id.txt_comm_head_rght);
		otherTextView.setVisibility(View.VISIBLE);
		return otherTextView;
	}
	protected abstract void initView();

	protected abstract void initInstance();

	protected abstract void initData();

	protected abstract void initListener();

	/**
	 * Sends the user to the home screen and then kills this process, so no code after this call
	 * runs.
	 */
	public void quitApp() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(startMain);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public void startMark() {
		ActivityUtility.startMark();
	}
	public void endMark() {
		ActivityUtility.stopMark();
	}
	/**
	 * Reaches the receivers that marked activities registered in onCreate, then clears the mark so
	 * that later activities register none.
	 */
	public void finishActivity() {
		sendBroadcast(new Intent("activity_broadcast"));
		ActivityUtility.stopMark();
	}

}
