/*
 * Reports play time (action 71002): device identifiers, the game start time held by the
 * SdkManager2 singleton and the caller-set currentGameTime. Unlike the other requests, it stores
 * the full root object (actionId and biz) in the biz field and returns that directly.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户游戏时间数据类
 */
public final class GameTimeRequest extends BaseRequest {

    /**
     * Set by the caller before buildBody; defaults to 0.
     */
    public int currentGameTime = 0;

    public GameTimeRequest() {
        actionId = 71002;
    }

    @Override
    public final String buildBody() {
        JSONObject root = new JSONObject();
        try {
            JSONObject biz = new JSONObject();
            biz.put("appid", SdkInfo.appId);
            biz.put("channel", SdkInfo.channel);
            biz.put("imei", SdkInfo.imei);
            biz.put("imsi", SdkInfo.imsi);
            biz.put("androidId", SdkInfo.androidId);
            biz.put("gameStartTime", SdkManager2.getInstance().gameStartTime);
            biz.put("currentGameTime", currentGameTime);
            root.put("biz", biz);
            root.put("actionId", actionId);
            this.biz = root;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This reads the field, which now holds root, not the inner object built above.
        return biz.toString();
    }
}
