package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 事件
 */
public final class EventRequest extends BaseRequest {
    public int eventType;
    public JSONObject eventParams;
    public String conditionGroupId;

    public EventRequest() {
        this.actionId = 97010;
    }

    @Override
    public final String buildBody() {
        JSONObject biz = new JSONObject();

        try {
            JSONObject b = new JSONObject();
            b.put("userId", SdkInfo.userId);
            b.put("projectId", SdkInfo.projectId);
            b.put("androidId", SdkInfo.androidId);
            b.put("imei", SdkInfo.imei);
            b.put("oaid", SdkInfo.oaid);
            b.put("commonEventType", eventType);
            if (eventParams != null) {
                b.put("eventParamJson", eventParams.toString());
            }
            if (!TextUtils.isEmpty(conditionGroupId)) {
                b.put("conditionGroupId", conditionGroupId);
            }

            biz.put("biz", b);
            biz.put("actionId", actionId);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this.biz.toString();
    }
}
