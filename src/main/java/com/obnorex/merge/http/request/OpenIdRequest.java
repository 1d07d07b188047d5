/*
 * Builds the openId request body (action 90008) from the app, channel, device and user identifiers
 * held in SdkInfo, stores it in biz and returns what the inherited buildBody produces. Nothing in
 * the instance except actionId affects the result.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户openId请求数据类
 */
public final class OpenIdRequest extends BaseRequest {

    public OpenIdRequest() {
        actionId = 90008;
    }

    @Override
    public final String buildBody() {
        try {
            // 设备基本信息
            JSONObject biz = new JSONObject();
            biz.put("appid", SdkInfo.appId);
            biz.put("channel", SdkInfo.channel);
            biz.put("imei", SdkInfo.imei);
            biz.put("imsi", SdkInfo.imsi);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("pkg", SdkInfo.packageName);
            biz.put("version", SdkInfo.version);
            // This request uses lowercase openid and userid keys, whereas ConditionQueryRequest
            // sends openId.
            biz.put("openid", SdkInfo.openId);
            biz.put("userid", SdkInfo.userId);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.buildBody();
    }
}
