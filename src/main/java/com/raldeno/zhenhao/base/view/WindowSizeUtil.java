/*
 * Reads the current display width and height in pixels from the context's resources.
 */
package com.raldeno.zhenhao.base.view;

import android.content.Context;

/**********************************类说明********************************
 * 类名： WindowSizeUtil 功能描述： 屏幕的宽与高（像素）
 * *****************************************************************
 */
public class WindowSizeUtil {

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
