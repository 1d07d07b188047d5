/*
 * Reads the header fields and, only for code 200, keeps the biz array re-serialised as a JSON
 * string.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BizArrayResponse
        extends BaseResponse {

    /**
     * Null unless code is 200 and biz is a JSON array; for example a biz of [1,2] gives "[1,2]".
     */
    public String bizArray;

    @Override
    public final void parse(String response) {
        // Null, empty or malformed text leaves every field at its default, because the
        // JSONException is swallowed.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);
                actionId = object.optInt("actionId");
                code = object.optInt("code");
                msg = object.optString("msg");
                if (code == 200) {
                    JSONArray data = object.optJSONArray("biz");
                    if (data != null) {
                        bizArray = data.toString();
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
