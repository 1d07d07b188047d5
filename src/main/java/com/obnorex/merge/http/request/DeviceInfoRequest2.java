/*
 * Builds a request body for action id 97008 whose biz object carries identifiers read from the
 * static SdkInfo fields at the moment buildBody runs.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceInfoRequest2 extends BaseRequest {

    public DeviceInfoRequest2() {
        // BaseResponse.create maps replies with id 97008 or 97009 to KsEcpmResponse.
        actionId = 97008;
    }

    @Override
    public final String buildBody() {
        JSONObject body = new JSONObject();

        try {
            JSONObject biz = new JSONObject();
            // Values are read on each call, so changes to SdkInfo after construction still reach
            // the body.
            biz.put("projectId", SdkInfo.projectId);
            biz.put("channel", SdkInfo.channel);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("imei", SdkInfo.imei);
            biz.put("oaid", SdkInfo.oaid);
            biz.put("userId", SdkInfo.userId);
            body.put("biz", biz);
            // actionId sits beside biz at the top level, not inside it.
            body.put("actionId", this.actionId);
            requestBody = body;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestBody.toString();
    }
}
