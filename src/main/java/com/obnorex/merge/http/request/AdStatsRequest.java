/*
 * Builds the JSON body for the ad statistics report (action 20002). It holds device identifiers
 * read from SdkInfo plus two arrays: unitLogs, with one entry per ad unit, and posLogs, with one
 * entry per position. Callers fill the public adStats and posLogs lists before calling buildBody.
 * buildBody converts each list through its private builder, stores the result in the inherited biz
 * field and then returns the string produced by the inherited buildBody.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.model.PosLog;
import com.obnorex.merge.model.UnitLog;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告上报
 */
public final class AdStatsRequest extends BaseRequest {


    /**
     * Ad-unit counters; null is treated as an empty list and yields an empty unitLogs array.
     */
    public ArrayList<UnitLog> adStats;
    public ArrayList<PosLog> posLogs;

    public AdStatsRequest() {
        actionId = 20002;
    }

    /**
     * Each UnitLog becomes one object; an element whose put fails is skipped without dropping the
     * others, so the array can be shorter than the list.
     */
    private JSONArray buildAdStatsArray() {

        JSONArray jsonArray = new JSONArray();

        if (null != adStats) {
            for (int i = 0; i < adStats.size(); i++) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("adSid", adStats.get(i).adSid);
                    item.put("reqs", adStats.get(i).reqs);
                    item.put("matcheds", adStats.get(i).matcheds);
                    item.put("impressions", adStats.get(i).impressions);
                    item.put("clicks", adStats.get(i).clicks);
                    jsonArray.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonArray;
    }


    /**
     * Same shape as the unit builder: null posLogs gives an empty array, and a failing element is
     * skipped while the rest are kept.
     */
    private JSONArray buildPosLogsArray() {

        JSONArray jsonArray = new JSONArray();

        if (null != posLogs) {
            for (int i = 0; i < posLogs.size(); i++) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("name", posLogs.get(i).name);
                    item.put("adSid", posLogs.get(i).adSid);
                    item.put("impressions", posLogs.get(i).impressions);
                    item.put("clicks", posLogs.get(i).clicks);
                    jsonArray.put(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return jsonArray;
    }

    @Override
    public final String buildBody() {
        try {
            // 设备基本信息
            JSONObject biz = new JSONObject();
            biz.put("appid", SdkInfo.appId);
            biz.put("channel", SdkInfo.channel);
            // An empty or null IMEI is sent as the fixed string "123456", so the imei key is
            // always present.
            biz.put("imei", !TextUtils.isEmpty(SdkInfo.imei) ? SdkInfo.imei : "123456");
            biz.put("imsi", SdkInfo.imsi);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("userId", SdkInfo.userId);
            biz.put("unitLogs", buildAdStatsArray());
            biz.put("posLogs", buildPosLogsArray());
            // Assigned only when every put succeeded; on a JSONException biz keeps its earlier
            // value before the inherited buildBody runs.
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.buildBody();
    }

}
