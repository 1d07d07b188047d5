/*
 * Parses a standard reply and, for code 200, keeps the biz object re-serialized as text in
 * bizJson.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BizResponse extends BaseResponse {
    public String bizJson;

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
                    // optJSONObject returns null when biz is missing or is not an object, for
                    // example a JSON string, so bizJson then keeps its previous value, which is
                    // null if it was never set.
                    final JSONObject biz = jsonObject.optJSONObject("biz");
                    if (biz != null) {
                        bizJson = biz.toString();
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
