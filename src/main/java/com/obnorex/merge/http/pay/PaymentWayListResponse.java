/*
 * Parses the payment way list and records which ways are offered, setting enable flags on
 * SdkManager2 and the name and type on PayInfo. The list is read only when both the outer code and
 * the biz code are 200. A different biz code is only logged, and this parse notifies no listener
 * on any path.
 */
package com.obnorex.merge.http.pay;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.pay.PayInfo;
import com.obnorex.merge.util.LogInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 支付渠道列表Response
 **/
public final class PaymentWayListResponse extends BaseResponse {

    @Override
    public void parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            actionId = jsonObject.optInt("actionId");
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            LogInfo.error("get channel mCode:" + code);
            if (code == 200) {
                JSONObject bizObj = jsonObject.optJSONObject("biz");
                if (bizObj != null) {
                    int bizCode = bizObj.optInt("code");
                    String bizMsg = bizObj.optString("msg");
                    if (bizCode == 200) {
                        JSONArray jsonArray = bizObj.optJSONArray("data");
                        // This parse never clears a flag, so a way set by an earlier reply stays
                        // set. An empty or missing data array changes nothing.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // getJSONObject throws if an element is not an object. The catch
                                // then ends the loop, keeping whatever the earlier elements
                                // already set.
                                JSONObject data = jsonArray.getJSONObject(i);
                                // optString turns a numeric paymentWayType into text, so both 0
                                // and "0" match here, and unknown types are skipped. Types 0 and 1
                                // set a fixed name but leave payWayType untouched.
                                if ("0".equals(data.optString("paymentWayType"))) {
                                    PayInfo.payWayName = "微信";
                                    SdkManager2.getInstance().wxPayEnabled = true;
                                } else if ("1".equals(data.optString("paymentWayType"))) {
                                    PayInfo.payWayName = "支付宝";
                                    SdkManager2.getInstance().aliPayEnabled = true;
                                } else if ("2".equals(data.optString("paymentWayType"))) {
                                    // Types 2 to 5 take their name from paymentWayName, and later
                                    // entries overwrite PayInfo. For data [{type 0}, {type 3, name
                                    // N}], both wxPayEnabled and thirdPayEnabled3 end true, with
                                    // payWayType 3 and payWayName N.
                                    PayInfo.payWayType = 2;
                                    PayInfo.payWayName = data.optString("paymentWayName");
                                    SdkManager2.getInstance().thirdPayEnabled2 = true;
                                } else if ("3".equals(data.optString("paymentWayType"))) {
                                    PayInfo.payWayType = 3;
                                    PayInfo.payWayName = data.optString("paymentWayName");
                                    SdkManager2.getInstance().thirdPayEnabled3 = true;
                                } else if ("4".equals(data.optString("paymentWayType"))) {
                                    PayInfo.payWayType = 4;
                                    PayInfo.payWayName = data.optString("paymentWayName");
                                    SdkManager2.getInstance().thirdPayEnabled4 = true;
                                } else if ("5".equals(data.optString("paymentWayType"))) {
                                    PayInfo.payWayType = 5;
                                    PayInfo.payWayName = data.optString("paymentWayName");
                                    SdkManager2.getInstance().thirdPayEnabled5 = true;
                                }
                            }
                        }
                    } else {
                        LogInfo.info(bizCode + " " + bizMsg);
                    }
                }
            }
        } catch (JSONException ignored) {
        }
    }
}
