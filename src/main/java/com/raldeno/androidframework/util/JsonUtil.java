/*
 * Parses response text into org.json objects and reads fields with defaults. toJsonObject drops
 * one leading byte-order mark, trims, and wraps any parse failure in DataParseException. The get
 * helpers return null or 0 when a key is absent or JSON null, but still throw JSONException when a
 * present value has the wrong type.
 */
package com.raldeno.androidframework.util;

import com.raldeno.androidframework.exception.DataParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
    public static JSONObject toJsonObject(String json) throws DataParseException
    {
        if (null != json && json.startsWith("\ufeff"))
        {
            json = json.substring(1);
        }
        JSONObject map = null;
        try
        {
            map = new JSONObject(json.trim());
        } catch (Exception e)
        {
            throw new DataParseException(e);
        }
        return map;
    }

    protected String get(JSONObject map, String key) throws JSONException
    {
        String value = null;
        if (!map.isNull(key))
        {
            value = map.getString(key);
        }
        return value;
    }

    protected int getInt(JSONObject map, String key) throws JSONException
    {
        int value = 0;
        if (!map.isNull(key))
        {
            value = map.getInt(key);
        }
        return value;
    }
}
