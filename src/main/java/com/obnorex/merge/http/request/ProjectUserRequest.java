/*
 * Builds the project user request (action 97004) from the first five characters of the app id, the
 * full app id as projectId, the Android ID and the user id, then returns what the inherited
 * buildBody produces.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目用户信息请求
 */
public final class ProjectUserRequest extends BaseRequest {

    public ProjectUserRequest() {
        actionId = 97004;
    }

    @Override
    public final String buildBody() {
        try {
            // 设备基本信息
            JSONObject biz = new JSONObject();
            // An appId shorter than five characters throws StringIndexOutOfBoundsException, which
            // escapes the JSONException handler.
            biz.put("appid", SdkInfo.appId.substring(0, 5));
            biz.put("androidid", SdkInfo.androidId);
            biz.put("projectId", SdkInfo.appId);
            biz.put("userId", SdkInfo.userId);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.buildBody();
    }
}
