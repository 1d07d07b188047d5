package com.obnorex.merge.http.request;

import com.obnorex.merge.util.Base64Util;
import com.obnorex.merge.util.Base64Util2;
import com.obnorex.merge.util.CipherUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益上传
 */
public final class RevenueReportRequest extends BaseRequest {

    /**
     * Metric fields. buildBody sends only those greater than zero.
     */
    public int hongbaoCoin;
    public double videoEcpm;
    public double plaqueEcpm;
    public int adsClick;
    public float arpu;
    public int txNum;
    public float txAmount;
    public int gameTime;
    public int ipu;
    public int payNum;
    public double payAmount;
    public double halfPlaqueEcpm;
    public double messageEcpm;

    public RevenueReportRequest() {
        actionId = 93000;
    }

    @Override
    public final String buildBody() {
        try {
            // 设备基本信息，仅上传大于0的数值
            JSONObject biz = new JSONObject();
            biz.put("projectId", SdkInfo.appId);
            biz.put("channel", SdkInfo.channel);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("imei", SdkInfo.imei);
            biz.put("oaid", SdkInfo.oaid);
            biz.put("trackingKey", SdkInfo.trackingKey);
            biz.put("userId", SdkInfo.userId);

            // Zero, negative and NaN values fail the check and are omitted. Example: hongbaoCoin=0
            // with videoEcpm=12.5 sends only videoEcpm.
            if (hongbaoCoin > 0) {
                biz.put("hongbaoCoin", hongbaoCoin);
            }
            // An infinite value passes the check, then put throws JSONException and the whole biz
            // is skipped.
            if (videoEcpm > 0) {
                biz.put("videoEcpm", videoEcpm);
            }
            if (plaqueEcpm > 0) {
                biz.put("plaqueEcpm", plaqueEcpm);
            }
            if (adsClick > 0) {
                biz.put("adsClick", adsClick);
            }
            // float fields are widened to double, so arpu=0.1f is written as 0.10000000149011612.
            if (arpu > 0) {
                biz.put("arpu", arpu);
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
            if (messageEcpm > 0) {
                biz.put("messageEcpm", messageEcpm);
            }
            if (halfPlaqueEcpm > 0) {
                biz.put("halfPlaqueEcpm", halfPlaqueEcpm);
            }
            if (ipu > 0) {
                biz.put("ipu", ipu);
            }
            if (payNum > 0) {
                biz.put("payNum", payNum);
            }
            if (payAmount > 0) {
                biz.put("payAmount", payAmount);
            }

            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject root = new JSONObject();
        try {
            root.put("actionId", actionId);
            // If biz is still null after a failure, root holds only actionId.
            if (null != biz) {
                LogInfo.info("data:" + biz.toString());
                // Same scheme as DeviceInitRequest: a key per call, encoded and prefixed to the
                // ciphertext in one data field.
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
