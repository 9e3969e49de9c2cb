/*
 * Holds one static on/off mark that screens can set, clear and read, and builds receivers that
 * close a given screen on any broadcast they hear.
 */
package com.raldeno.zhenhao.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldeno.zhenhao.base.ui.BaseActivity;

/**********************************类说明********************************
 * 类名： ActivityUtility 功能描述： 标记一组界面，收到 "activity_broadcast" 时一起关闭
 * *****************************************************************
 */
public class ActivityUtility {

	private static boolean mark = false;

	public static void startMark() {
		mark = true;
	}

	public static void stopMark() {
		mark = false;
	}

	public static boolean ifMark() {
		return mark;
	}

	/**
	 * The receiver ignores the intent's content, so which broadcasts end the screen depends only
	 * on where it is registered.
	 */
	public static BroadcastReceiver finishActivity(final BaseActivity activity) {
		return new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				activity.finish();
			}
		};
	}
}
