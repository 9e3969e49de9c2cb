/*
 * Static helpers that read and write single string or int values in one SharedPreferences file.
 * setActivity and setFileName must both be called before any read or write, because every call
 * opens the file from those two static fields.
 */
package com.raldeno.zhenhao.application;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以字段为单位保存与读取 SharedPreferences：先设置 Context 与文件名
 */
public class PreferencesUtil {

	private static Context context;
	private static String fileName;

	public static void setActivity(Context ctx) {
		context = ctx;
	}

	public static void setFileName(String name) {
		fileName = name;
	}

	private static SharedPreferences preferences() {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static void setPreferencesField(String key, String value) {
		preferences().edit().putString(key, value).commit();
	}

	public static void setPreferencesField(String key, int value) {
		preferences().edit().putInt(key, value).commit();
	}

	public static String getPreferencesAsString(String key) {
		// Missing keys read as null for strings and 0 for ints, so a stored 0 cannot be told apart
		// from an absent key.
		return preferences().getString(key, null);
	}

	public static int getPreferencesAsInt(String key) {
		return preferences().getInt(key, 0);
	}
}
