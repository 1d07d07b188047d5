/*
 * Builds an event report whose body is a root object holding actionId and a biz object with user
 * identity, the event type, and optional parameters and condition group.
 */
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
        JSONObject root = new JSONObject();

        try {
            JSONObject biz = new JSONObject();
            biz.put("userId", SdkInfo.userId);
            biz.put("projectId", SdkInfo.projectId);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("imei", SdkInfo.imei);
            biz.put("oaid", SdkInfo.oaid);
            biz.put("commonEventType", eventType);
            if (eventParams != null) {
                // eventParams is sent as its serialized text in a string field, not as a nested
                // object; a null eventParams leaves the key out.
                biz.put("eventParamJson", eventParams.toString());
            }
            if (!TextUtils.isEmpty(conditionGroupId)) {
                biz.put("conditionGroupId", conditionGroupId);
            }

            root.put("biz", biz);
            root.put("actionId", actionId);
            // Unlike the other requests, this.biz holds the whole root here, and buildBody returns
            // its text directly without calling the base class.
            this.biz = root;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this.biz.toString();
    }
}
