/*
 * Collects app, device, network and user fields from SdkInfo, plus the first-activation value from
 * LocalStore, into biz, then hands off to the base class's buildBody for the final body.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.storage.LocalStore;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息
 */
public final class DeviceInfoRequest extends BaseRequest {
    public DeviceInfoRequest() {
        actionId = 20000;
    }

    @Override
    public final String buildBody() {
        JSONObject biz = new JSONObject();
        try {
            biz.put("appid", SdkInfo.projectId);
            biz.put("channel", SdkInfo.channel);
            biz.put("appName", SdkInfo.appName);
            // Key names are sent exactly as written here; changing one, including this spelling,
            // changes what the server receives.
            biz.put("appVersinoCode", SdkInfo.appVersionCode);
            biz.put("appVersionName", SdkInfo.appVersionName);
            biz.put("targetSdkVersion", SdkInfo.targetSdkVersion);
            biz.put("applicationId", SdkInfo.applicationId);
            biz.put("os", "Android");
            biz.put("sdkVersion", "2.2.6");
            biz.put("lang", SdkInfo.lang);
            // Falls back to the fixed literal when SdkInfo.imei is null or empty, so the imei key
            // is always a non-empty string.
            biz.put("imei", !TextUtils.isEmpty(SdkInfo.imei) ?
                    SdkInfo.imei : "123456");
            biz.put("imsi", SdkInfo.imsi);
            biz.put("androidId", SdkInfo.androidId);
            // org.json's put with a null value removes the key rather than storing null, so any
            // SdkInfo value still null at this point is simply absent from biz.
            biz.put("oaid", SdkInfo.oaid);
            biz.put("aaid", SdkInfo.aaid);
            biz.put("operator", SdkInfo.operator);
            biz.put("netType", SdkInfo.netType);
            biz.put("cpu", SdkInfo.cpu);
            biz.put("brand", SdkInfo.brand);
            biz.put("manufacturer", SdkInfo.manufacturer);
            biz.put("phoneModel", SdkInfo.phoneModel);
            biz.put("osVersion", SdkInfo.osVersion);
            biz.put("osVersionInt", SdkInfo.osVersionInt);
            biz.put("resolution", SdkInfo.resolution);
            // 激活时间
            biz.put("firstActive", LocalStore.getInstance().getFirstActive(SdkInfo.getActivity()));
            biz.put("userId", SdkInfo.userId);

            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.buildBody();
    }
}
