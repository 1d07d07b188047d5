/*
 * Parses like RetIntResponse, but ret is private: for code 200 it comes from biz.ret, with 0 when
 * the key is absent.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回为int
 */
public final class RetResponse extends BaseResponse {
    private int ret;

    @Override
    public final void parse(String data) {
        // Null or empty data is skipped, and malformed JSON is swallowed, so a failed parse keeps
        // every previous field value.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                actionId = jsonObject.optInt("actionId");
                code = jsonObject.optInt("code");
                msg = jsonObject.optString("msg");
                if (code == 200) {
                    final JSONObject biz = jsonObject.optJSONObject("biz");
                    if (biz != null) {
                        ret = biz.optInt("ret");
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
