/*
 * Holds an action id and optional business JSON that buildBody serializes into the request body;
 * url is a separate public field that is not part of the body.
 */
package com.obnorex.merge.http.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求基类：{"actionId":..,"biz":..}
 */
public class BaseRequest {

    protected int actionId;
    protected JSONObject biz;
    protected JSONObject requestBody;
    // 不走通用接口的请求（支付、实名）的地址
    public String url;

    /**
     * With a null biz the body is just {"actionId":n}; a JSONException is printed and whatever was
     * already put is still returned.
     */
    public String buildBody() {
        JSONObject root = new JSONObject();
        try {
            root.put("actionId", actionId);
            if (biz != null) {
                root.put("biz", biz);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return root.toString();
    }
}
