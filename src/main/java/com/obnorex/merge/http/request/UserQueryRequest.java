/*
 * Builds the user query body (action 91008) with only the app id and user id, stores it in biz and
 * returns what the inherited buildBody produces; its payload matches UserStatusRequest and differs
 * only in actionId.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户查询请求类
 */
public final class UserQueryRequest extends BaseRequest {

    public UserQueryRequest() {
        actionId = 91008;
    }

    @Override
    public final String buildBody() {
        try {
            JSONObject biz = new JSONObject();
            biz.put("appid", SdkInfo.appId);
            biz.put("userid", SdkInfo.userId);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.buildBody();
    }
}
