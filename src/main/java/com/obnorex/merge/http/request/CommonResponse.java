/*
 * Parses only actionId, code and msg from a JSON reply; absent numbers read as 0, an absent msg as
 * an empty string, and an empty or malformed reply changes nothing.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用返回参数
 */
public final class CommonResponse extends BaseResponse {
    @Override
    public final void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                actionId = jsonObject.optInt("actionId");
                code = jsonObject.optInt("code");
                msg = jsonObject.optString("msg");
            } catch (JSONException ignored) {
            }
        }
    }
}
