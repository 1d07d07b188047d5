/*
 * Contract for a distribution channel: setup, login, payment, real-name checks, config switches,
 * float window and exit. SdkManager calls applicationInit during init and afterwards forwards
 * login, pay, exitGame, getGameSwitch and getClickRate, passing the activity stored in SdkInfo.
 */
package com.obnorex.merge.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.obnorex.merge.ChannelConfigCallBack;
import com.obnorex.merge.LoginCallback;
import com.obnorex.merge.PayCallback;

import org.json.JSONObject;

/**
 * 渠道接口：登录、支付、开关、退出
 */
public interface ChannelUtil {
    /**
     * SdkManager passes the activity and its "channelConfig" object, which may be null.
     */
    void applicationInit(Context context, JSONObject jsonConfig);

    void applicationMetaInit(Application application, JSONObject appJson, ChannelConfigCallBack callBack);

    void login(Activity activity, LoginCallback loginCallback);

    void realNameVerify();

    /**
     * The amount is an int and is passed through unchanged from SdkManager.pay.
     */
    void pay(Activity activity, String payOrder, int amount, String orderId, String orderDescribe,
             String extraInfo, PayCallback payCallback);

    void getGameSwitch(ChannelConfigCallBack callBack, boolean isDebug);

    void getClickRate(ChannelConfigCallBack callBack);

    void showFloatWindow(Activity activity);

    void hideFloatWindow(Activity activity);

    void onJumpLeisureSubject();

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void exitGame(Activity activity);
}
