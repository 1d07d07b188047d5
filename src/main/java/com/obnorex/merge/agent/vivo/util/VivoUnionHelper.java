/*
 * Static pass-throughs to the vivo union SDK for starting a payment and for reporting completed
 * orders.
 */
package com.obnorex.merge.agent.vivo.util;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

/**
 * 转交 vivo 联运 SDK 的支付与订单上报
 */
public class VivoUnionHelper {

    public static void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, vivoPayInfo, callback);
    }

    /**
     * Forwards the completed orders' transaction numbers and the auto-report flag unchanged.
     */
    public static void reportOrderComplete(List<String> transNos, boolean isAutoReport) {
        VivoUnionSDK.reportOrderComplete(transNos, isAutoReport);
    }
}
