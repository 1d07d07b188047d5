/*
 * Parses a standard reply and, for code 200, keeps the biz value as text.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringBizResponse extends BaseResponse {
    public String biz;

    public final String getMsg() {
        return msg;
    }

    @Override
    public final void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                actionId = jsonObject.optInt("actionId");
                code = jsonObject.optInt("code");
                msg = jsonObject.optString("msg");
                if (code == 200) {
                    // optString returns a nested object's JSON text or a plain string as is, and
                    // an empty string when biz is absent, so this assignment never sets the field
                    // to null.
                    biz = jsonObject.optString("biz");
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
