/*
 * Parses a notice reply and forwards one code and message pair to SdkManager2.notifyNotice. When
 * the outer code is 200 it sends the inner biz pair; for any other outer code it sends the outer
 * pair.
 */
package com.obnorex.merge.http.pay;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeResponse extends BaseResponse {

    @Override
    public void parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            actionId = jsonObject.optInt("actionId");
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            // If the code is 200 but there is no biz object, nothing is forwarded. A malformed
            // body is swallowed by the catch, so no notice fires in that case either.
            if (code == 200) {
                JSONObject bizObj = jsonObject.optJSONObject("biz");
                if (bizObj != null) {
                    int bizCode = bizObj.optInt("code");
                    String bizMsg = bizObj.optString("msg");
                    LogInfo.info("code:" + bizCode + " msg:" + bizMsg);
                    SdkManager2.getInstance().notifyNotice(bizCode, bizMsg);
                }
            } else {
                SdkManager2.getInstance().notifyNotice(code, msg);
            }
        } catch (JSONException ignored) {
        }
    }
}
