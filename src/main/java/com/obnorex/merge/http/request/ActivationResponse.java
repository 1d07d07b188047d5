/*
 * Parses the activation reply and records activation through LocalStore, but only when the reply's
 * code is 200; null, empty or malformed input leaves every field as it was and records nothing.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.storage.LocalStore;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivationResponse extends BaseResponse {
    @Override
    public final void parse(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                actionId = jsonObject.optInt("actionId");
                code = jsonObject.optInt("code");
                msg = jsonObject.optString("msg");

                // Any other code skips the mark, and so does a missing code, which optInt reads as
                // 0.
                if (code == 200) {
                    LocalStore.getInstance().markActivated(SdkInfo.getActivity());
                }
            } catch (JSONException ignored) {
            }
        }
    }
}
