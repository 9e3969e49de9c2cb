/*
 * Turns a reply string into a JSONObject and wraps every failure in DataParseException. It also
 * offers helpers that give null or 0 for missing or JSON-null fields.
 */
package com.raldeno.zhenhao.base.util;

import com.raldeno.zhenhao.base.exception.DataParseException;

import org.json.JSONException;
import org.json.JSONObject;

/**********************************类说明********************************
 * 类名： JsonUtil 
 * 功能描述： 用于把json字符串转化为json对象，便于完成数据解析
 * *****************************************************************
 */
public class JsonUtil {

	public static JSONObject toJsonObject(String result)
			throws DataParseException {

		// Drops a leading byte order mark, which JSONObject would reject.
		if (result != null && result.startsWith("\ufeff")) {
			result = result.substring(1);
		}
		JSONObject json;
		try {
			// A null result throws NullPointerException at trim, and the catch below also wraps
			// that in DataParseException.
			json = new JSONObject(result.trim());
			return json;
		} catch (Exception e) {
			throw new DataParseException(e);
		}
	}

	protected String get(JSONObject json, String name) throws JSONException {
		return json.isNull(name) ? null : json.getString(name);
	}

	protected int getInt(JSONObject json, String name) throws JSONException {
		return json.isNull(name) ? 0 : json.getInt(name);
	}

}
