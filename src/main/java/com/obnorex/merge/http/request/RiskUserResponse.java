/*
 * Reads a single risk-user boolean from biz, defaulting to false when biz or the key is absent.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 是否为风险用户返回参数
 */
public final class RiskUserResponse extends BaseResponse {
    boolean isRiskUser = false;

    @Override
    public final void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                actionId = jsonObject.optInt("actionId");
                code = jsonObject.optInt("code");
                msg = jsonObject.optString("msg");

                // No code check: biz is read for any code. optBoolean also accepts the text "true"
                // or "false", ignoring case.
                final JSONObject biz = jsonObject.optJSONObject("biz");
                if (biz != null) {
                    isRiskUser = biz.optBoolean("isRiskUser", false);
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
