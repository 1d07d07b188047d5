/*
 * Builds the body for fetching the available payment ways. It holds only SdkInfo.projectId and,
 * unlike the order requests, adds no sign field.
 */
package com.obnorex.merge.http.pay;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 支付渠道列表Request
 **/
public final class PaymentWayListRequest extends BaseRequest {

    public PaymentWayListRequest() {
        // 获取支付渠道
        url = "https://pay.gamesdk.example/payment/getPaymentWayListByMerchantNo";
    }

    @Override
    public String buildBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", SdkInfo.projectId);
            biz = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogInfo.error("get channel pro");
        // The body is returned whether or not the put succeeded, and biz is preferred when it is
        // set.
        return biz != null ? biz.toString() : jsonObject.toString();
    }

}
