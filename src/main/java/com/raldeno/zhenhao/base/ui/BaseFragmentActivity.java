/*
 * Base for screens that hold fragments. It keeps a map of request parameters, sets the shared
 * header title and can close the whole app.
 */
package com.raldeno.zhenhao.base.ui;

import android.content.Intent;
import android.widget.TextView;

import com.raldeno.androidframework.base.ui.RaldenoFragmentActivity;
import com.raldeno.zhenhao.R;

import java.util.HashMap;

/**********************************类说明********************************
 * 类名： BaseFragmentActivity 功能描述： 含 Fragment 的界面的基类：请求参数、共用标题栏与退出应用
 * *****************************************************************
 */
public abstract class BaseFragmentActivity extends RaldenoFragmentActivity {

	public HashMap<String, String> requestParams = new HashMap<String, String>();

	/**
	 * The current layout must contain txt_comm_head_title, or the cast view is null and setText
	 * throws.
	 */
	protected void setCommonTitle(String title) {
		TextView titleView = (TextView) findViewById(R.id.txt_comm_head_title);
		titleView.setText(title);
	}

	/**
	 * Sends the user to the home screen first, then kills this process, so every screen of the app
	 * goes with it.
	 */
	public void quitApp() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(startMain);
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
