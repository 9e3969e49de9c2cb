/*
 * Shows the given text as a short toast. It must be called from a thread with a looper, normally
 * the main thread.
 */
package com.raldeno.zhenhao.base.util;

import android.content.Context;
import android.widget.Toast;

/**********************************类说明********************************
 * 类名： ToastUtil 功能描述： 显示提示消息
 * *****************************************************************
 */
public class ToastUtil {

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
