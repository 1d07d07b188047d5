/*
 * Builds the body for the condition query (action 90004): a fixed list of two condition names
 * followed by device and user identifiers from SdkInfo, stored in biz for the inherited buildBody
 * to turn into the returned string.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 条件数据查询请求
 */
public final class ConditionQueryRequest extends BaseRequest {

    public ConditionQueryRequest() {
        actionId = 90004;
    }

    @Override
    public final String buildBody() {
        try {
            // 查询条件及设备基本信息
            JSONObject biz = new JSONObject();
            // The two condition names are sent in this order on every call; no field of the
            // request changes them.
            JSONArray conditions = new JSONArray();
            conditions.put("NUMERIC_CALCULATE");
            conditions.put("HONGBAO_SPEED");
            biz.put("conditions", conditions);
            biz.put("appid", SdkInfo.appId);
            biz.put("channel", SdkInfo.channel);
            biz.put("imei", SdkInfo.imei);
            biz.put("imsi", SdkInfo.imsi);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("pkg", SdkInfo.packageName);
            biz.put("version", SdkInfo.version);
            biz.put("openId", SdkInfo.openId);
            biz.put("userid", SdkInfo.userId);
            // If any put throws, biz is not replaced and keeps whatever it held before.
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.buildBody();
    }
}
