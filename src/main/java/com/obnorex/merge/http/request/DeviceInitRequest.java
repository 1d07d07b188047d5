/*
 * Builds the device initialization report (action 93008) and, unlike the requests that delegate to
 * the superclass, serializes it itself. Device identifiers are first gathered into biz and then
 * encrypted with a key created for this call. The encoded key is prefixed to the ciphertext and
 * sent as biz.data beside actionId.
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
 * 用户设备信息上报请求数据类
 */
public final class DeviceInitRequest extends BaseRequest {

    public DeviceInitRequest() {
        actionId = 93008;
    }

    @Override
    public final String buildBody() {
        try {
            // 设备基本信息
            JSONObject mobileInfo = new JSONObject();
            mobileInfo.put("projectId", SdkInfo.appId);
            mobileInfo.put("channel", SdkInfo.channel);
            mobileInfo.put("androidId", SdkInfo.androidId);
            mobileInfo.put("imei", SdkInfo.imei);
            mobileInfo.put("oaid", SdkInfo.oaid);
            mobileInfo.put("userId", SdkInfo.userId);
            biz = mobileInfo;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject root = new JSONObject();
        try {
            root.put("actionId", actionId);
            if (null != biz) {
                LogInfo.info("data:" + biz.toString());
                // A new key is made on each call, so the receiver can only recover it from the
                // prefix written into data below.
                String key = Base64Util.createKey();
                String data = CipherUtil.encrypt(key, biz.toString());
                // The key passes through two encoders in turn, and the result is joined to the
                // ciphertext with no separator.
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
