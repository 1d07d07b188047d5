/*
 * Reports a single waKey (action 90006) together with app, device and user identifiers. Callers
 * set waKey, then buildBody fills biz and encrypts it with the shared key from KeyUtil. It signs
 * the ciphertext plus a fresh UUID nonce with MD5 and returns actionId with appid, data, noncestr
 * and sign. The signing steps match GameDataRequest; only the plaintext and the log level differ.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.CipherUtil;
import com.obnorex.merge.util.KeyUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按waKey上报的请求
 */
public final class WaKeyRequest extends BaseRequest {

    private String nonce;
    private String sign;
    /**
     * A null waKey leaves the waKey key out of the payload.
     */
    public String waKey;

    public WaKeyRequest() {
        actionId = 90006;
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
            biz.put("openId", SdkInfo.openId);
            biz.put("userid", SdkInfo.userId);
            biz.put("waKey", waKey);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject root = new JSONObject();
        try {
            // Regenerated on every call, so a repeated send of the same waKey gets a new nonce and
            // signature.
            nonce = UUID.randomUUID().toString();
            root.put("actionId", actionId);
            if (null != biz) {
                // Logged at debug level, where GameDataRequest logs at info.
                LogInfo.debug("data:" + biz.toString());
                String data = CipherUtil.encrypt(KeyUtil.getKey(), biz.toString());
                sign = Md5Util.md5(data + nonce);
                JSONObject bizData = new JSONObject();
                bizData.put("appid", SdkInfo.appId);
                bizData.put("data", data);
                bizData.put("noncestr", nonce);
                bizData.put("sign", sign);
                root.put("biz", bizData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }

}
