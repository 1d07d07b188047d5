/*
 * Builds the module log report (action 61002): app id, channel, version and a fixed platform
 * label, followed by one array entry per ModuleLog in the public logs list. The result goes into
 * biz, and the inherited buildBody produces the string.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.model.ModuleLog;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块日志上报
 */
public final class ModuleLogRequest extends BaseRequest {

    /**
     * Null is sent as an empty logs array.
     */
    public ArrayList<ModuleLog> logs;

    public ModuleLogRequest() {
        actionId = 61002;
    }

    /**
     * Builds one object per log; a failing element is skipped, so the array may be shorter than
     * the list.
     */
    private JSONArray buildLogsArray() {

        JSONArray jsonArray = new JSONArray();

        if (null != logs) {
            for (int i = 0; i < logs.size(); i++) {
                try {
                    JSONObject item = new JSONObject();
                    item.put("moduleId", logs.get(i).moduleId);
                    item.put("itemId", logs.get(i).itemId);
                    item.put("views", logs.get(i).views);
                    item.put("clicks", logs.get(i).clicks);
                    item.put("impressions", logs.get(i).impressions);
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
            biz.put("platform", "Android");
            biz.put("version", SdkInfo.version);
            // The openid key carries SdkInfo.imei rather than SdkInfo.openId, as in
            // PlatformInfoRequest.
            biz.put("openid", SdkInfo.imei);
            biz.put("logs", buildLogsArray());
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.buildBody();
    }
}
