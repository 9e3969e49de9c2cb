/*
 * Keeps at most one loading dialog in a static field. Showing a new one first dismisses the old
 * one, and dismissing clears the field.
 */
package com.raldeno.zhenhao.base.view;

import android.app.ProgressDialog;
import android.content.Context;

/**********************************类说明********************************
 * 类名： WaitingDialogControll 功能描述： 网络请求时的等待框，同一时间只显示一个
 * *****************************************************************
 */
public class WaitingDialogControll {

	private static ProgressDialog waitingDialog;

	public static void showWaitingDialog(Context context) {
		dismissWaitingDialog();
		waitingDialog = new ProgressDialog(context);
		waitingDialog.setMessage("加载中...");
		waitingDialog.setCanceledOnTouchOutside(false);
		waitingDialog.show();
	}

	public static void dismissWaitingDialog() {
		if (waitingDialog != null) {
			if (waitingDialog.isShowing()) {
				try {
					waitingDialog.dismiss();
				} catch (IllegalArgumentException e) {
					// 所属界面已关闭
				}
			}
			// Cleared even when dismiss throws or the dialog was already hidden, so the next show
			// starts fresh.
			waitingDialog = null;
		}
	}
}
