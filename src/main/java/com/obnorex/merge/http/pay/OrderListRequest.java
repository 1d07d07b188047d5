/*
 * Builds the signed JSON body for listing orders, identified only by SdkInfo's project, channel
 * and user values plus the fixed platform "android".
 */
package com.obnorex.merge.http.pay;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 根据用户id查询订单Request
 **/
public final class OrderListRequest extends BaseRequest {

    public OrderListRequest() {
        // 根据用户id查询订单
        url = "https://pay.gamesdk.example/payment/queryOrderList";
    }

    @Override
    public String buildBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", SdkInfo.projectId);
            jsonObject.put("channel", SdkInfo.channel);
            jsonObject.put("platform", "android");
            jsonObject.put("userId", SdkInfo.userId);

            // The signed map mirrors the four body fields. In key order they are channel,
            // platform, projectId, userId, and the signature is stored under sign.
            SortedMap<String, Object> treeMap = new TreeMap<String, Object>();
            treeMap.put("projectId", SdkInfo.projectId);
            treeMap.put("channel", SdkInfo.channel);
            treeMap.put("platform", "android");
            treeMap.put("userId", SdkInfo.userId);

            jsonObject.put("sign", SignUtil.sign(treeMap));
            biz = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws before biz is assigned and biz is still null, the partly filled object
        // is returned instead.
        return biz != null ? biz.toString() : jsonObject.toString();
    }

}
