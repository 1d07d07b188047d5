/*
 * Builds the platform info request (action 61000) with the app id, channel, version, the fixed
 * platform "Android" and the IMEI under the openid key, then returns what the inherited buildBody
 * produces. It carries the same header fields as ModuleLogRequest, without the logs array.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台信息请求
 */
public final class PlatformInfoRequest extends BaseRequest {

    public PlatformInfoRequest() {
        actionId = 61000;
    }

    @Override
    public final String buildBody() {
        try {
            // 设备基本信息
            JSONObject biz = new JSONObject();
            biz.put("appid", SdkInfo.appId);
            biz.put("channel", SdkInfo.channel);
            biz.put("platform", "Android");
            biz.put("version", SdkInfo.version);
            biz.put("openid", SdkInfo.imei);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.buildBody();
    }
}
