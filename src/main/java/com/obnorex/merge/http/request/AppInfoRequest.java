/*
 * Fills biz with app identity fields from SdkInfo plus an optional code, then lets the base
 * class's buildBody turn it into the request body.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App信息上报
 */
public final class AppInfoRequest extends BaseRequest {
    public String code;

    public AppInfoRequest() {
        this.actionId = 90000;
    }

    @Override
    public final String buildBody() {
        JSONObject biz = new JSONObject();
        try {
            biz.put("appid", SdkInfo.projectId);
            biz.put("channel", SdkInfo.channel);
            // The imei key always carries this fixed literal, not SdkInfo.imei.
            biz.put("imei", "123456");
            biz.put("imsi", SdkInfo.imsi);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("pkg", SdkInfo.applicationId);
            biz.put("version", SdkInfo.appVersionName);
            // code is added only when non-null and non-empty, so a caller that never sets it sends
            // no code key at all.
            if (!TextUtils.isEmpty(code)) {
                biz.put("code", code);
            }

            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return super.buildBody();
    }
}
