/*
 * Parses the anti-addiction status reply and keeps the status in authStatus for the caller to
 * read. It notifies no one.
 */
package com.obnorex.merge.http.realname;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 是否为防沉迷用户Response
 **/
public final class AuthStatusResponse extends BaseResponse {

    // 认证状态，未取到时为-1
    public int authStatus = -1;
    @Override
    public void parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            actionId = jsonObject.optInt("actionId");
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            if (code == 200) {
                JSONObject bizObj = jsonObject.optJSONObject("biz");
                if (bizObj != null) {
                    // optInt with fallback -1 keeps the default when the key is missing. A non-200
                    // code, a missing biz object or a malformed body leaves authStatus at its
                    // prior value.
                    authStatus = bizObj.optInt("authenticationStatus", -1);
                }
            }
        } catch (JSONException ignored) {
        }
    }

}
