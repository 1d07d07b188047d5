/*
 * Reads the header fields and, only for code 200, a ret integer and an amount double from biz.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class RetAmountResponse
        extends BaseResponse {

    /**
     * 0 unless code is 200 and biz holds a numeric ret.
     */
    public int ret;
    /**
     * optDouble gives NaN when biz is present but lacks amount, while a missing biz or a non-200
     * code leaves 0.0; use Double.isNaN to tell the two apart.
     */
    public double amount;

    @Override
    public final void parse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                actionId = object.optInt("actionId");
                code = object.optInt("code");
                msg = object.optString("msg");
                // Header fields are already set before this check, so a failed reply still exposes
                // its code and msg.
                if (code == 200) {
                    JSONObject data = object.optJSONObject("biz");
                    if (data != null) {
                        ret = data.optInt("ret");
                        amount = data.optDouble("amount");
                    }
                }

            } catch (JSONException ignored) {
            }
        }
    }

    public final String getMsg() {
        return msg;
    }
}
