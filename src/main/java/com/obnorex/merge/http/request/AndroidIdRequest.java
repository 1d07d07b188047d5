/*
 * Builds the body for action 94008, which reports the Android ID with a shortened app id, stores
 * it in biz and returns what the inherited buildBody produces.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报androidId
 */
public final class AndroidIdRequest extends BaseRequest {

    public AndroidIdRequest() {
        actionId = 94008;
    }

    @Override
    public final String buildBody() {
        try {
            // 设备基本信息
            JSONObject biz = new JSONObject();
            // Requires appId to have at least five characters; a shorter one throws
            // StringIndexOutOfBoundsException, which the JSONException handler does not catch.
            // Example: "ABCDEFG" is sent as "ABCDE".
            biz.put("appid", SdkInfo.appId.substring(0, 5));
            biz.put("androidid", SdkInfo.androidId);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.buildBody();
    }
}
