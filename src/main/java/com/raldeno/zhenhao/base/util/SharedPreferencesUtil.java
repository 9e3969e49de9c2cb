/*
 * Stores and reads string settings in one private preferences file shared by all callers.
 */
package com.raldeno.zhenhao.base.util;

import android.content.Context;

/**********************************类说明********************************
 * 类名： SharedPreferencesUtil 功能描述： 保存与读取应用的简单设置
 * *****************************************************************
 */
public class SharedPreferencesUtil {

	private static final String FILE_NAME = "zhen_hao_sp";

	public static void save(Context context, String key, String value) {
		// commit writes synchronously, so the value is saved when this returns.
		context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String get(Context context, String key) {
		// A missing key returns null.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
