/*
 * Holds configuration, device and app details as mutable public static fields; the strings start
 * as empty rather than null. The current Activity and two message margins sit behind static
 * getters and setters. Nothing here synchronizes access, so each value is whatever was written
 * last from any thread.
 */
package com.obnorex.merge.util;

import android.app.Activity;

/**
 * SDK 运行信息：配置与设备信息
 */
public class SdkInfo {

    public static String appId = "";
    public static String projectId = "";
    public static String channel = "";
    public static String version = "1.0";
    public static String trackingKey = "";
    public static String userId = "";
    public static String openId = "";
    public static String channelUserId = "";

    public static String androidId = "";
    public static String imei = "";
    public static String imsi = "";
    public static String oaid = "";
    public static String aaid = "";
    public static String brand = "";
    public static String manufacturer = "";
    public static String phoneModel = "";
    public static String osVersion = "";
    /**
     * Int fields stay 0 until they are assigned.
     */
    public static int osVersionInt;
    public static String cpu = "";
    public static String netType = "";
    public static String operator = "";
    public static String resolution = "";
    public static String lang = "";

    public static String packageName = "";
    public static String applicationId = "";
    public static String appName = "";
    public static String appVersionName = "";
    public static int appVersionCode;
    public static int targetSdkVersion;

    /**
     * Held statically, so it keeps whatever Activity was last passed to setActivity, null
     * included, until it is replaced.
     */
    private static Activity mActivity;
    private static int messageTopMargin;
    private static int messageBottomMargin;

    public static Activity getActivity() {
        return mActivity;
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    public static int getMessageTopMargin() {
        return messageTopMargin;
    }

    public static void setMessageTopMargin(int topMargin) {
        messageTopMargin = topMargin;
    }

    public static int getMessageBottomMargin() {
        return messageBottomMargin;
    }

    public static void setMessageBottomMargin(int bottomMargin) {
        messageBottomMargin = bottomMargin;
    }
}
