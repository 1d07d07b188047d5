/*
 * Parses a submission reply, storing actionId, code and msg in the inherited fields for the caller
 * to read.
 */
package com.obnorex.merge.http.realname;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 提审响应Response
 **/
public final class SubmitResponse extends BaseResponse {

    @Override
    public void parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            actionId = jsonObject.optInt("actionId");
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            // Only a code of 200 is logged. Other codes and malformed bodies pass silently, and no
            // callback fires on any path.
            if (code == 200) {
                LogInfo.info("submit success");
            }
        } catch (JSONException ignored) {
        }
    }

}
