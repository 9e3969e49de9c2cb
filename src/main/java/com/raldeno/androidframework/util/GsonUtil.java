/*
 * Turns a JSON string into an instance of the given BaseResponseBean subtype with a new Gson,
 * after dropping one leading byte-order mark and trimming whitespace.
 */
package com.raldeno.androidframework.util;

import com.google.gson.Gson;
import com.raldeno.androidframework.base.response.BaseResponseBean;

public class GsonUtil
{

    public static <T extends BaseResponseBean> T getResponseBean(String json, Class<T> T)
    {
        T reqResult = null;
        if (null != json && json.startsWith("\ufeff"))
        {
            json = json.substring(1);
        }
        Gson gson = new Gson();
        reqResult = gson.fromJson(json.trim(), T);
        return reqResult;
    }

}
