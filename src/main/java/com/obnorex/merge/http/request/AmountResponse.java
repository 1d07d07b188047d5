/*
 * Reads the standard actionId, code and msg from a JSON reply and, for code 200, takes amount from
 * the nested biz object; parse failures are swallowed, so fields keep their earlier values.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回为金额
 */
public final class AmountResponse extends BaseResponse {
    public float amount;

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
                    final JSONObject biz = jsonObject.optJSONObject("biz");
                    if (biz != null) {
                        // optString also turns a JSON number into text, so both "amount": 1.5 and
                        // "amount": "1.5" parse to 1.5f; text like "abc" throws
                        // NumberFormatException, caught below, leaving amount unchanged.
                        String amountText = biz.optString("amount");
                        if (!TextUtils.isEmpty(amountText)) {
                            amount = Float.parseFloat(amountText);
                        }
                    }
                }
            } catch (JSONException | NumberFormatException ignored) {
            }
        }
    }
}
