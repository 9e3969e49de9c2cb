package com.raldeno.zhenhao.base.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raldeno.zhenhao.base.response.BaseResponseBean;

public class GsonUtil {

	public static <T extends BaseResponseBean> T getResponseBean(String result,
			Class<T> t) {

		// Strips a leading UTF-8 byte order mark that some servers prepend; Gson would reject it
		// as invalid JSON.
		if (result != null && result.startsWith("\ufeff")) {
			result = result.substring(1);
		}

		// A null result passes the check and then throws NullPointerException at trim. A reply
		// that is not JSON gives null, as an empty one does.
		try {
			return new Gson().fromJson(result.trim(), t);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

}
