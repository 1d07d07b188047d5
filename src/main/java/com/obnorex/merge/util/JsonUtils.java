/*
 * Parses text into a JSONObject and returns null for null, empty or malformed input, so callers
 * test for null instead of catching an exception.
 */
package com.obnorex.merge.util;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 解析JSON对象，文本为空或不合法时返回null
     */
    public static JSONObject parseObject(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
    }
}
