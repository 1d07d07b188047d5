/*
 * Uploads game progress (action 90002). buildBody first assembles biz from three parts: a
 * mobileInfo block of device identifiers, an optional numericCalculate object built from
 * numericValues and gameData, and an optional hongbaoSpeed array built from hongbaoSpeeds. It then
 * encrypts biz with the key from KeyUtil and signs the ciphertext joined with a fresh UUID nonce
 * using MD5. It returns a root object carrying actionId and the appid, data, noncestr and sign
 * fields. The sign and nonce fields are overwritten on every call.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.util.CipherUtil;
import com.obnorex.merge.util.KeyUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户游戏数据上传
 */
public final class GameDataRequest extends BaseRequest {

    /**
     * 签名
     */
    private String sign;
    /**
     * 随机字符串，由uuid生成
     */
    private String nonce;
    /**
     * 游戏数据信息
     */
    public String gameData;
    /**
     * 游戏数值信息
     */
    public HashMap<String, Integer> numericValues;
    /**
     * 红包速度数据
     */
    public HashMap<String, Float> hongbaoSpeeds;

    public GameDataRequest() {
        actionId = 90002;
    }

    @Override
    public final String buildBody() {
        try {
            JSONObject biz = new JSONObject();
            // 设备基本信息
            JSONObject mobileInfo = new JSONObject();
            mobileInfo.put("appid", SdkInfo.appId);
            mobileInfo.put("channel", SdkInfo.channel);
            mobileInfo.put("imei", !TextUtils.isEmpty(SdkInfo.imei) ? SdkInfo.imei : "123456");
            mobileInfo.put("imsi", SdkInfo.imsi);
            mobileInfo.put("androidId", SdkInfo.androidId);
            mobileInfo.put("pkg", SdkInfo.packageName);
            mobileInfo.put("version", SdkInfo.version);
            mobileInfo.put("openId", SdkInfo.openId);
            mobileInfo.put("userid", SdkInfo.userId);
            // Numeric values and gameData share one object; an entry keyed "gameData" is
            // overwritten by the gameData string when that is non-empty.
            if (null != numericValues) {
                boolean isEmpty = true;
                JSONObject jsonNumeric = new JSONObject();
                Set<HashMap.Entry<String, Integer>> entries = numericValues.entrySet();
                Iterator<HashMap.Entry<String, Integer>> iterator = entries.iterator();
                while (iterator.hasNext()) {
                    HashMap.Entry<String, Integer> entry = iterator.next();
                    String waKey = entry.getKey();
                    Integer value = entry.getValue();
                    // Entries with a null or empty key are dropped. Example: {"": 5, "lv": 3} with
                    // empty gameData gives {"lv":3}; {"": 5} alone gives no numericCalculate key
                    // at all.
                    if (!TextUtils.isEmpty(waKey)) {
                        jsonNumeric.put(waKey, value);
                        isEmpty = false;
                    }
                }

                if (!TextUtils.isEmpty(gameData)) {
                    jsonNumeric.put("gameData", gameData);
                    isEmpty = false;
                }

                if (!isEmpty) {
                    biz.put("numericCalculate", jsonNumeric);
                }
            } else if (!TextUtils.isEmpty(gameData)) {
                JSONObject jsonNumeric = new JSONObject();
                jsonNumeric.put("gameData", gameData);
                biz.put("numericCalculate", jsonNumeric);
            }

            if (null != hongbaoSpeeds) {
                JSONArray jsonSpeeds = new JSONArray();
                boolean isEmpty = true;
                Set<HashMap.Entry<String, Float>> hongbaoEntries = hongbaoSpeeds.entrySet();
                Iterator<HashMap.Entry<String, Float>> hongbaoIterator = hongbaoEntries.iterator();
                while (hongbaoIterator.hasNext()) {
                    HashMap.Entry<String, Float> entry = hongbaoIterator.next();
                    String waKey = entry.getKey();
                    // A NaN or infinite speed makes put throw JSONException, which aborts the
                    // whole biz build, so biz keeps its previous value.
                    Float hongbaoSpeed = entry.getValue();
                    if (!TextUtils.isEmpty(waKey)) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("waKey", waKey);
                        jsonObject.put("hongbaoSpeed", hongbaoSpeed);
                        // Each speed becomes its own {waKey, hongbaoSpeed} object, so the array
                        // order follows HashMap iteration and is not stable.
                        jsonSpeeds.put(jsonObject);
                        isEmpty = false;
                    }
                }
                if (!isEmpty) {
                    biz.put("hongbaoSpeed", jsonSpeeds);
                }
            }
            // mobileInfo is present whenever biz is built, added after the optional blocks.
            biz.put("mobileInfo", mobileInfo);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject root = new JSONObject();
        try {
            // A fresh nonce each call makes two uploads of identical data carry different
            // signatures.
            nonce = UUID.randomUUID().toString();
            root.put("actionId", actionId);
            if (null != biz) {
                LogInfo.info("data:" + biz.toString());
                String data = CipherUtil.encrypt(KeyUtil.getKey(), biz.toString());
                // The signature covers the ciphertext followed directly by the nonce, e.g. data
                // "XYZ" with nonce "n1" is hashed as "XYZn1".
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
