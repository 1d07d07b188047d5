/*
 * Fetches project information (action 91004) by sending only the app id as projectId. It
 * serializes the root itself, without encryption: actionId plus the plain biz object, which is
 * left out if biz was never set.
 */
package com.obnorex.merge.http.request;

import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目信息请求
 */
public final class ProjectRequest extends BaseRequest {

    public ProjectRequest() {
        actionId = 91004;
    }

    @Override
    public final String buildBody() {
        try {
            JSONObject biz = new JSONObject();
            biz.put("projectId", SdkInfo.appId);
            this.biz = biz;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject root = new JSONObject();
        try {
            root.put("actionId", actionId);
            if (null != biz) {
                // biz is put as an object, not a string, so the JSON nests it directly.
                root.put("biz", biz);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return root.toString();
    }
}
