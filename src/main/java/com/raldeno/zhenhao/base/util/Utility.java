/*
 * Formats prices with the yuan sign and sizes grid cells from the screen width.
 */
package com.raldeno.zhenhao.base.util;

import android.app.Activity;

/**********************************类说明********************************
 * 类名： Utility 功能描述： 界面尺寸与金额显示的工具方法
 * *****************************************************************
 */
public class Utility {

	public static String formatMoney(String money) {
		return "￥" + CommonUtil.formatMoneyString(money);
	}

	/**
	 * 一行放 columns 个方格时每格的宽度：屏幕宽度减去左右边距后平分
	 */
	public static int getItemWidth(Activity activity, int leftMarginRes, int rightMarginRes, int columns) {
		int width = activity.getResources().getDisplayMetrics().widthPixels;
		int margins = activity.getResources().getDimensionPixelSize(leftMarginRes)
				+ activity.getResources().getDimensionPixelSize(rightMarginRes);
		// Margins are subtracted once per column. Width 1080, margins 10+10 and 3 columns give
		// (1080-60)/3 = 340. A columns value of 0 throws ArithmeticException.
		return (width - margins * columns) / columns;
	}
}
