/*
 * Reads three risk flags from the reply's biz object, and keeps each one at -1 when its value is
 * not supplied.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户风控类型信息返回
 */
public final class RiskTypesResponse extends BaseResponse {
    public int isAliRiskUser = -1;
    public int isReyunRiskUser = -1;
    public int isShumengRiskUser = -1;

    @Override
    public final void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                actionId = jsonObject.optInt("actionId");
                code = jsonObject.optInt("code");
                msg = jsonObject.optString("msg");

                // Unlike most responses here, biz is read whatever the code is, so an error reply
                // that still carries biz updates the flags.
                final JSONObject biz = jsonObject.optJSONObject("biz");
                if (biz != null) {
                    // The -1 fallback keeps a missing key apart from an explicit 0; numeric text
                    // such as "1" converts to 1.
                    isAliRiskUser = biz.optInt("isAliRiskUser", -1);
                    isReyunRiskUser = biz.optInt("isReyunRiskUser", -1);
                    isShumengRiskUser = biz.optInt("isShumengRiskUser", -1);
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
