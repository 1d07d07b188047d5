/*
 * Parses an order query reply and passes it to SdkManager2.notifyTradeQuery. With outer code 200
 * and a biz object it sends true, the biz code and the data text. For any other outer code it
 * sends false, that code and msg.
 */
package com.obnorex.merge.http.pay;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseResponse;
import com.obnorex.merge.manager.SdkManager2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 根据订单id查询订单Response
 **/
public final class TradeQueryResponse extends BaseResponse {

    String data;

    @Override
    public void parse(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) return;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            actionId = jsonObject.optInt("actionId");
            code = jsonObject.optInt("code");
            msg = jsonObject.optString("msg");
            if (code == 200) {
                JSONObject bizObj = jsonObject.optJSONObject("biz");
                if (bizObj != null) {
                    // optString gives an empty string when data is absent and the JSON text when
                    // it is an object or array.
                    data = bizObj.optString("data");
                    int bizCode = bizObj.optInt("code");
                    SdkManager2.getInstance().notifyTradeQuery(true, bizCode, data);
                }
            } else {
                SdkManager2.getInstance().notifyTradeQuery(false, code, msg);
            }
        } catch (JSONException ignored) {
        }
    }

}
