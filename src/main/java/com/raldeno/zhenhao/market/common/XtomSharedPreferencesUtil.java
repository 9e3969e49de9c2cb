/*
 * Stores and reads string values by key in the private preferences file named by FILE_NAME.
 */
package com.raldeno.zhenhao.market.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 商城用的SharedPreferences存取
 */
public class XtomSharedPreferencesUtil {
	private static final String FILE_NAME = "market";

	public static void save(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes synchronously on the calling thread and returns a success flag, which is
		// ignored here.
		editor.commit();
	}

	public static String get(Context context, String key) {
		// Returns null when the key was never saved.
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(key, null);
	}
}
