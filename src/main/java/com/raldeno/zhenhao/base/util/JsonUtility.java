/*
 * Turns server JSON into objects. The Class and TypeToken forms both delegate to the Type form,
 * and null input or malformed JSON gives null instead of an exception.
 */
package com.raldeno.zhenhao.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**********************************类说明********************************
 * 类名： JsonUtility 功能描述： 把服务器应答的 json 文本转为对象，格式不对时返回 null
 * *****************************************************************
 */
public class JsonUtility {

	public static <T> T fromJson(String json, Class<T> cls) {
		return fromJson(json, (Type) cls);
	}

	public static <T> T fromJson(String json, TypeToken<T> token) {
		return fromJson(json, token.getType());
	}

	public static <T> T fromJson(String json, Type type) {
		if (json == null) {
			return null;
		}
		// Strips a leading U+FEFF byte-order mark so parsing starts at the JSON itself.
		if (json.startsWith("\ufeff")) {
			json = json.substring(1);
		}
		try {
			return new Gson().fromJson(json.trim(), type);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
}
