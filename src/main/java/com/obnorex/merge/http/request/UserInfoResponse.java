/*
 * Parses a reply and exposes msg; the only state it stores is the header fields actionId, code and
 * msg.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoResponse
        extends BaseResponse {

    @Override
    public final void parse(String response) {
        // Empty text or malformed JSON leaves code 0 and msg empty, because the JSONException is
        // swallowed.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                // The header fields are set before the code check, so a non-200 reply still
                // reports its code and msg.
                actionId = object.optInt("actionId");
                code = object.optInt("code");
                msg = object.optString("msg");
                if (code == 200) {
                    JSONObject biz = object.optJSONObject("biz");
                    if (biz != null) {
                        biz.optInt("puid");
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
