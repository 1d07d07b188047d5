/*
 * Builds an encrypted report of ad display, click, reward and playtime counters. buildBody first
 * puts SdkInfo identity fields and each counter into a biz JSON object. It then serializes that
 * object, encrypts it with a key from Base64Util.createKey, and places the encoded key plus
 * ciphertext under biz.data beside a plaintext actionId. Callers set the public fields before
 * calling buildBody.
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
 * 各家sdk 展示数据上报
 */
public final class DataReportRequest extends BaseRequest {
    // 插屏
    public int halfPlaqueShowNum;
    public float halfPlaqueEcpm;

    // 信息流( int float )
    public int messageShowNum;
    public float messageEcpm;

    public int hongbaoCoin;

    public int videoShowNum;
    public int plaqueShowNum;

    public int videoEcpmNum;
    public int plaqueEcpmNum;
    public float videoEcpm;
    public float plaqueEcpm;

    // 点击次数
    public int adsClick;
    // 用户ltv
    public float ltv;
    public int txNum;
    public float txAmount;
    // 游戏时长
    public int gameTime;

    public int reservedCount;
    public int reservedTotal;

    public DataReportRequest() {
        actionId = 93006;
    }

    @Override
    public final String buildBody() {
        JSONObject biz = new JSONObject();
        try {
            biz.put("projectId", SdkInfo.projectId);
            biz.put("channel", SdkInfo.channel);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("imei", SdkInfo.imei);
            biz.put("oaid", SdkInfo.oaid);
            biz.put("trackingKey", SdkInfo.trackingKey);
            biz.put("userId", SdkInfo.userId);

            // Each counter is written only when greater than zero, so 0 and negative values are
            // left out: videoShowNum = 3 sends "videoShowNum":3, while videoShowNum = 0 sends no
            // key.
            if (halfPlaqueShowNum > 0) {
                biz.put("halfPlaqueShowNum", halfPlaqueShowNum);
            }
            // Float values widen to double on put, so 0.1f appears in the JSON as
            // 0.10000000149011612; NaN fails every > 0 check, but positive infinity passes and
            // makes put throw a JSONException.
            if (halfPlaqueEcpm > 0) {
                biz.put("halfPlaqueEcpm", halfPlaqueEcpm);
            }
            if (messageShowNum > 0) {
                biz.put("messageShowNum", messageShowNum);
            }
            if (messageEcpm > 0) {
                biz.put("messageEcpm", messageEcpm);
            }

            if (hongbaoCoin > 0) {
                biz.put("hongbaoCoin", hongbaoCoin);
            }

            if (videoShowNum > 0) {
                biz.put("videoShowNum", videoShowNum);
            }
            if (plaqueShowNum > 0) {
                biz.put("plaqueShowNum", plaqueShowNum);
            }

            if (videoEcpmNum > 0) {
                biz.put("videoEcpmNum", videoEcpmNum);
            }
            if (plaqueEcpmNum > 0) {
                biz.put("plaqueEcpmNum", plaqueEcpmNum);
            }
            if (videoEcpm > 0) {
                biz.put("videoEcpm", videoEcpm);
            }
            if (plaqueEcpm > 0) {
                biz.put("plaqueEcpm", plaqueEcpm);
            }
            if (adsClick > 0) {
                biz.put("adsClick", adsClick);
            }
            if (ltv > 0) {
                biz.put("ltv", ltv);
            }
            if (txNum > 0) {
                biz.put("txNum", txNum);
            }
            if (txAmount > 0) {
                biz.put("txAmount", txAmount);
            }
            if (gameTime > 0) {
                biz.put("gameTime", gameTime);
            }

            // Reached only if every put succeeded; after an exception this.biz keeps whatever it
            // held before, and the encryption step below works on that value.
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("actionId", actionId);

            if (this.biz != null) {
                String dataString = this.biz.toString();
                LogInfo.info("data:" + dataString);

                // 加密后的数据前面拼接编码后的密钥
                String key = Base64Util.createKey();
                // The same key value both encrypts the payload and is prefixed to it, so both must
                // come from this one createKey call; the prefix is encoded by Base64Util first and
                // by Base64Util2 second.
                String data = CipherUtil.encrypt(key, dataString);

                JSONObject dataObject = new JSONObject();
                dataObject.put("data", Base64Util2.encode(Base64Util.encode(key)) + data);
                jsonObject.put("biz", dataObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If encryption or a later put fails, the returned JSON still holds actionId but no biz,
        // because actionId was put first.
        return jsonObject.toString();
    }
}
