/*
 * Static entry point the game calls for login, payment and ads. init must run first: it copies
 * config and device details into SdkInfo, creates the channel implementation, adds two overlay
 * containers to the activity's content view, and hands the "ads" config to AgentBridge, which then
 * starts caching. After that, login, pay, exit and switch queries go to the channel object with
 * the activity stored by init, and the ad calls go to AgentBridge with the matching container.
 */
package com.obnorex.merge;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.ChannelUtil;
import com.obnorex.merge.agent.vivo.ChannelUtilVivo;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.Locale;

import org.json.JSONObject;

/**
 * SDK 入口：游戏调用的登录、支付、广告接口
 */
public class SdkManager {

    /**
     * Null until init; every channel method below dereferences it.
     */
    private static ChannelUtil channelUtil;
    private static boolean isAudit;
    /**
     * Banner views are placed here; hideBanner empties it.
     */
    private static FrameLayout bannerContainer;
    /**
     * Full-screen holder for message ads; hideMessageAd empties it.
     */
    private static FrameLayout messageContainer;

    public static void init(Activity activity, JSONObject config) {
        SdkInfo.setActivity(activity);
        SdkInfo.appId = config.optString("appId");
        SdkInfo.projectId = config.optString("projectId");
        SdkInfo.channel = config.optString("channel");
        // optBoolean gives false, optString gives "" and optInt gives 0 when a key is missing, so
        // absent settings do not throw.
        isAudit = config.optBoolean("isAudit");
        SdkInfo.setMessageTopMargin(config.optInt("messageTopMargin"));
        SdkInfo.setMessageBottomMargin(config.optInt("messageBottomMargin"));
        initDeviceInfo(activity);
        // Marks the start of the game session with the moment init runs.
        SdkManager2.getInstance().gameStartTime = System.currentTimeMillis();

        // The channel is always the vivo implementation, and it receives the "channelConfig"
        // object, which is null if that key is absent.
        channelUtil = new ChannelUtilVivo();
        channelUtil.applicationInit(activity, config.optJSONObject("channelConfig"));

        ViewGroup content = activity.findViewById(android.R.id.content);
        bannerContainer = new FrameLayout(activity);
        // The banner strip spans the width, wraps its height and sits at the bottom centre.
        content.addView(bannerContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        messageContainer = new FrameLayout(activity);
        // The message container fills the content area and is added after the banner container, so
        // it is drawn above it.
        content.addView(messageContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Sources must be registered before cacheAd, because cacheAd only loads from sources that
        // init created.
        AgentBridge.init(config.optJSONObject("ads"));
        AgentBridge.cacheAd();
    }

    private static void initDeviceInfo(Activity activity) {
        SdkInfo.androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        SdkInfo.brand = Build.BRAND;
        SdkInfo.manufacturer = Build.MANUFACTURER;
        SdkInfo.phoneModel = Build.MODEL;
        SdkInfo.osVersion = Build.VERSION.RELEASE;
        SdkInfo.osVersionInt = Build.VERSION.SDK_INT;
        SdkInfo.lang = Locale.getDefault().getLanguage();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Stored as width*height in pixels, for example "1080*2400".
        SdkInfo.resolution = dm.widthPixels + "*" + dm.heightPixels;
        SdkInfo.packageName = activity.getPackageName();
        SdkInfo.applicationId = activity.getPackageName();
        ApplicationInfo appInfo = activity.getApplicationInfo();
        SdkInfo.targetSdkVersion = appInfo.targetSdkVersion;
        SdkInfo.appName = String.valueOf(appInfo.loadLabel(activity.getPackageManager()));
        // If the package lookup fails, the error is logged and the version fields keep their
        // previous values.
        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            SdkInfo.appVersionName = packageInfo.versionName;
            SdkInfo.appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogInfo.error("package info:" + e.getMessage());
        }
    }

    public static String getAppId() {
        return SdkInfo.appId;
    }

    public static boolean getIsAudit() {
        return isAudit;
    }

    public static void login(LoginCallback callback) {
        // Uses the activity stored by init, not one passed by the caller.
        channelUtil.login(SdkInfo.getActivity(), callback);
    }

    public static void pay(String payOrder, int amount, String orderId, String orderDescribe, String extraInfo,
                           PayCallback callback) {
        channelUtil.pay(SdkInfo.getActivity(), payOrder, amount, orderId, orderDescribe, extraInfo, callback);
    }

    public static void exitGame() {
        channelUtil.exitGame(SdkInfo.getActivity());
    }

    public static void getGameSwitch(ChannelConfigCallBack callBack, boolean isDebug) {
        channelUtil.getGameSwitch(callBack, isDebug);
    }

    public static void getClickRate(ChannelConfigCallBack callBack) {
        channelUtil.getClickRate(callBack);
    }

    public static void showInterstitial(String positionName, InterstitialCallback callback) {
        AgentBridge.showInterstitial(positionName, callback);
    }

    public static void showRewardVideo(String positionName, RewardVideoCallback callback) {
        AgentBridge.showRewardVideo(positionName, callback);
    }

    public static void showBanner(String positionName) {
        AgentBridge.showBanner(positionName, bannerContainer);
    }

    public static void hideBanner() {
        AgentBridge.destroyBanner();
        // The sources release their banners first, then any views left in the container are
        // removed.
        bannerContainer.removeAllViews();
    }

    public static void showMessageAd(String positionName, MessageCallback callback) {
        AgentBridge.showMessageAd(positionName, messageContainer, callback);
    }

    public static void hideMessageAd() {
        AgentBridge.destroyMessageAd();
        messageContainer.removeAllViews();
        // Starts a new load for whichever cached types, message included, now have nothing cached.
        AgentBridge.cacheAd();
    }

    public static void showSplash(String positionName) {
        AgentBridge.showSplash(positionName);
    }
}
