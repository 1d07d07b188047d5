/*
 * Parses the unified order reply. On full success it passes the notify URL to LocalStore, copies
 * payType, data, qmTradeNo and notifyUrl into PayInfo, and reports success through
 * SdkManager2.notifyPay. Otherwise it reports failure with the inner or outer code and message.
 */
package com.obnorex.merge.http.pay;

import android.text.TextUtils;

import com.obnorex.merge.storage.LocalStore;
import com.obnorex.merge.http.request.BaseResponse;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.pay.PayInfo;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 统一下单Response
 **/
public final class UnifiedOrderResponse extends BaseResponse {

    @Override
    public void parse(String jsonStr) {
        LogInfo.error("receive pay");
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            actionId = jsonObject.optInt("actionId");
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            LogInfo.error("mcode:" + code);
            if (code == 200) {
                JSONObject bizObj = jsonObject.optJSONObject("biz");
                if (bizObj != null) {
                    int bizCode = bizObj.optInt("code");
                    LogInfo.error("code:" + bizCode);
                    if (bizCode == 200) {
                        int payType = bizObj.optInt("payType");
                        String payData = bizObj.optString("data");
                        String qmTradeNo = bizObj.optString("qmTradeNo");
                        String notifyUrl = bizObj.optString("notifyUrl");
                        // 将notifyUrl本地存储
                        LocalStore.getInstance().saveNotifyUrl(SdkInfo.getActivity(), notifyUrl);
                        // PayInfo is filled before notifyPay, so a listener reading it sees this
                        // order. Success reports code 0 and an empty message rather than the biz
                        // code.
                        PayInfo.payType = payType;
                        PayInfo.payData = payData;
                        PayInfo.qmTradeNo = qmTradeNo;
                        PayInfo.notifyUrl = notifyUrl;
                        SdkManager2.getInstance().notifyPay(true, 0, "");
                    } else {
                        // On a biz failure msg is overwritten with the inner message, so the field
                        // matches what notifyPay receives.
                        msg = bizObj.optString("msg");
                        SdkManager2.getInstance().notifyPay(false, bizCode, msg);
                    }
                }
            } else {
                SdkManager2.getInstance().notifyPay(false, code, msg);
            }
        } catch (JSONException ignored) {
        }
    }

}
