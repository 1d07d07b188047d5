/*
 * Sends a named user event (action 96000). Callers set eventName, then buildBody puts it with the
 * user and project ids into biz and encrypts that with a freshly created key. It returns a root
 * object holding actionId and the key-prefixed ciphertext under biz.data.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.Base64Util;
import com.obnorex.merge.util.Base64Util2;
import com.obnorex.merge.util.CipherUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户事件上报
 */
public final class EventRequest2 extends BaseRequest {

    /**
     * If left null, the put removes the key, so the event object carries no eventName.
     */
    public String eventName;

    public EventRequest2() {
        actionId = 96000;
    }

    @Override
    public final String buildBody() {
        try {
            JSONObject biz = new JSONObject();
            biz.put("userId", SdkInfo.userId);
            biz.put("projectId", SdkInfo.appId);
            biz.put("eventName", eventName);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject root = new JSONObject();
        try {
            root.put("actionId", actionId);
            if (null != biz) {
                LogInfo.info("data:" + biz.toString());
                // Same scheme as the device init request: a per-call key, encoded twice and
                // prepended to the ciphertext.
                String key = Base64Util.createKey();
                String data = CipherUtil.encrypt(key, biz.toString());
                String keyWithPrefix = Base64Util2.encode(Base64Util.encode(key));
                JSONObject bizData = new JSONObject();
                bizData.put("data", keyWithPrefix + data);
                root.put("biz", bizData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }
}
