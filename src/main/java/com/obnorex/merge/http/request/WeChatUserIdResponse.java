/*
 * Parses a reply and, for code 200 with a biz object, takes biz.userId, logs it and persists it
 * through LocalStore for the current activity.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.storage.LocalStore;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class WeChatUserIdResponse extends BaseResponse {
    public String weChatUserId;

    @Override
    public final void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                actionId = jsonObject.optInt("actionId");
                code = jsonObject.optInt("code");
                msg = jsonObject.optString("msg");
                // Other codes or a missing biz leave the field unchanged and make no save call.
                if (code == 200) {
                    final JSONObject biz = jsonObject.optJSONObject("biz");
                    if (biz != null) {
                        // optString yields an empty string when userId is absent, and that value
                        // is still logged and passed to saveWeChatUserId.
                        weChatUserId = biz.optString("userId");
                        LogInfo.info("weChatUserId:"+weChatUserId);
                        LocalStore.getInstance().saveWeChatUserId(SdkInfo.getActivity(), weChatUserId);
                    }
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
