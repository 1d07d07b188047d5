/*
 * Builds the login submission body for the anti-addiction service. It holds SdkInfo's project,
 * device and user ids together with whatever realName and idCard the caller assigned.
 */
package com.obnorex.merge.http.realname;

import android.text.TextUtils;

import com.obnorex.merge.http.request.BaseRequest;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc: 防沉迷服务登录提审Request
 **/
public final class LoginRequest extends BaseRequest {

    public String realName;
    public String idCard;

    public LoginRequest() {
        // The path is fixed at construction from the current SdkInfo.projectId, so set the project
        // id first. A later change is not seen by an instance already built.
        url = "https://anti-addiction.gamesdk.example/indulge/authentication/login/" + SdkInfo.projectId + "/30004";
    }

    @Override
    public String buildBody() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("projectId", SdkInfo.projectId);
            jsonObject.put("androidId", SdkInfo.androidId);
            // An empty imei is swapped for a fixed literal, so the key is never empty.
            jsonObject.put("imei", TextUtils.isEmpty(SdkInfo.imei) ? "123456" : SdkInfo.imei);
            jsonObject.put("oaid", SdkInfo.oaid);
            jsonObject.put("userId", SdkInfo.userId);
            jsonObject.put("realName", realName);
            jsonObject.put("idCard", idCard);
            biz = jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return biz != null ? biz.toString() : jsonObject.toString();
    }

}
