/*
 * Reads the header fields and, only for code 200, keeps the biz object re-serialised as a JSON
 * string.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class BizJsonResponse
        extends BaseResponse {

    /**
     * Null when code differs from 200 or biz is missing or not an object; unlike the B and C
     * variants, this class adds no getMsg.
     */
    public String bizJson;

    @Override
    public final void parse(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                actionId = object.optInt("actionId");
                code = object.optInt("code");
                msg = object.optString("msg");
                if (code == 200) {
                    JSONObject data = object.optJSONObject("biz");
                    if (data != null) {
                        bizJson = data.toString();
                    }
                }

            } catch (JSONException ignored) {
            }
        }
    }
}
