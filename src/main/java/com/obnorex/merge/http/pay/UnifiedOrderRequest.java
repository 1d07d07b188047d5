/*
 * Builds the signed JSON body for placing an order. The caller fills the public order fields
 * first, and buildBody combines them with SdkInfo's project, channel, user and channel-user
 * values.
 */
package com.obnorex.merge.http.pay;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 统一下单Request
 **/
public final class UnifiedOrderRequest extends BaseRequest {

    public int payType;
    public String payName;
    public int amount;
    public String desc;
    public String customTradeNo;
    public String customInfo;
    public String callbackUrl;

    public UnifiedOrderRequest() {
        url = "https://pay.gamesdk.example/payment/unifiedOrder";

    }

    @Override
    public String buildBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", SdkInfo.projectId);
            jsonObject.put("channel", SdkInfo.channel);
            jsonObject.put("platform", "android");
            jsonObject.put("userId", SdkInfo.userId);
            jsonObject.put("channelUserId", SdkInfo.channelUserId);
            jsonObject.put("payType", payType);
            jsonObject.put("payName", payName);
            jsonObject.put("amount", amount);
            jsonObject.put("desc", desc);
            jsonObject.put("customTradeNo", customTradeNo);

            jsonObject.put("customInfo", customInfo);
            jsonObject.put("callbackUrl", callbackUrl);

            // Every body field is repeated in a TreeMap, so SignUtil.sign receives them in key
            // order: amount, callbackUrl, channel, channelUserId, customInfo, customTradeNo, desc,
            // payName, payType, platform, projectId, userId. A body field added without also
            // adding it here stays out of the signature.
            SortedMap<String, Object> treeMap = new TreeMap<String, Object>();
            treeMap.put("projectId", SdkInfo.projectId);
            treeMap.put("channel", SdkInfo.channel);
            treeMap.put("platform", "android");
            treeMap.put("userId", SdkInfo.userId);
            treeMap.put("channelUserId", SdkInfo.channelUserId);
            treeMap.put("payType", payType);
            treeMap.put("payName", payName);
            treeMap.put("amount", amount);
            treeMap.put("desc", desc);
            treeMap.put("customTradeNo", customTradeNo);
            treeMap.put("customInfo", customInfo);
            treeMap.put("callbackUrl", callbackUrl);

            // The signature is put into the JSON after the map is complete, so the sign key itself
            // is never signed.
            jsonObject.put("sign", SignUtil.sign(treeMap));
            biz = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogInfo.error("send pay msg");
        // Falls back to the partly filled object only while biz is null.
        return biz != null ? biz.toString() : jsonObject.toString();
    }

}
