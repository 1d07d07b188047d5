/*
 * Parses only actionId and code from the reply; msg is never read, so it keeps its empty default.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CodeOnlyResponseB
        extends BaseResponse {

    @Override
    public final void parse(String response) {
        // Malformed or empty text is ignored, leaving both fields at 0.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject object = new JSONObject(response);

                actionId = object.optInt("actionId");
                code = object.optInt("code");
            } catch (JSONException ignored) {
            }
        }

    }
}
