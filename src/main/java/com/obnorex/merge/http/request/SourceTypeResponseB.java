/*
 * Reads the header fields and a sourceType value from biz, without checking the code.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class SourceTypeResponseB
        extends BaseResponse {

    /**
     * Starts at 1 and stays 1 when biz is missing or lacks a numeric sourceType; for example
     * {"biz":{"sourceType":2}} gives 2.
     */
    public int sourceType = 1;

    @Override
    public final void parse(String response) {
        // Empty or malformed text keeps the default of 1.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                actionId = object.optInt("actionId");
                code = object.optInt("code");
                msg = object.optString("msg");
                JSONObject biz = object.optJSONObject("biz");
                if (biz != null) {
                    sourceType = biz.optInt("sourceType", 1);
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
