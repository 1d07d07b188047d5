// Stand-in for the vivo union SDK (com.vivo.unionsdk.open): login, pay and exit answered from what a test set, on the main looper.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class VivoUnionSDK {
    /** The pay result code when a test set none: cancelled. */
    public static final int PAY_CANCEL = -1;

    private static String appId;
    private static VivoAccountCallback accountCallback;
    private static String accountName;
    private static String accountUid;
    private static String accountToken;
    private static int payResult = PAY_CANCEL;
    private static boolean exitConfirm;
    private static VivoPayInfo lastPayInfo;
    private static final List<String> reportedOrders = new ArrayList<String>();
    private static int transCount;

    private VivoUnionSDK() {
    }

    public static synchronized void initSdk(Context context, String appId, boolean isDebug) {
        VivoUnionSDK.appId = appId;
    }

    public static synchronized void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    /** Answers the registered account callback: the account a test set (setAccount), none: onVivoAccountLoginCancel. */
    public static synchronized void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        if (callback == null) {
            return;
        }
        final String name = accountName;
        final String uid = accountUid;
        final String token = accountToken;
        post(new Runnable() {
            @Override
            public void run() {
                if (uid == null) {
                    callback.onVivoAccountLoginCancel();
                } else {
                    callback.onVivoAccountLogin(name, uid, token);
                }
            }
        });
    }

    /** Keeps the pay info (getLastPayInfo) and answers the result code a test set (setPayResult), default -1 (cancel). */
    public static synchronized void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
        lastPayInfo = payInfo;
        final int code = payResult;
        final OrderResultInfo info = new OrderResultInfo(payInfo == null ? null : payInfo.getCpOrderNo(), newTransNo());
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onVivoPayResult(code, info);
                }
            }
        });
    }

    /** Answers with the choice a test set (setExitConfirm), default cancel. */
    public static synchronized void exit(Activity activity, final VivoExitCallback callback) {
        final boolean confirm = exitConfirm;
        post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (confirm) {
                    callback.onExitConfirm();
                } else {
                    callback.onExitCancel();
                }
            }
        });
    }

    /** Keeps the trans numbers reported complete (getReportedOrders). */
    public static synchronized void reportOrderComplete(List<String> transNos, boolean isContinue) {
        if (transNos != null) {
            reportedOrders.addAll(transNos);
        }
    }

    /** Test control: the account login answers with; a null uid makes login answer cancelled. */
    public static synchronized void setAccount(String name, String uid, String token) {
        accountName = name;
        accountUid = uid;
        accountToken = token;
    }

    /** Test control: the code payV2 answers with (0 paid, -1 cancelled, -100 unknown, others failed). */
    public static synchronized void setPayResult(int code) {
        payResult = code;
    }

    /** Test control: whether exit answers confirm (true) or cancel (false). */
    public static synchronized void setExitConfirm(boolean confirm) {
        exitConfirm = confirm;
    }

    /** Test view: the app id initSdk was given. */
    public static synchronized String getAppId() {
        return appId;
    }

    /** Test view: the pay info of the last payV2. */
    public static synchronized VivoPayInfo getLastPayInfo() {
        return lastPayInfo;
    }

    /** Test view: every trans number reported complete, in order. */
    public static synchronized List<String> getReportedOrders() {
        return new ArrayList<String>(reportedOrders);
    }

    /** Test control: forget everything above and the registered account callback. */
    public static synchronized void reset() {
        appId = null;
        accountCallback = null;
        accountName = null;
        accountUid = null;
        accountToken = null;
        payResult = PAY_CANCEL;
        exitConfirm = false;
        lastPayInfo = null;
        reportedOrders.clear();
        transCount = 0;
    }

    private static synchronized String newTransNo() {
        transCount++;
        return "vivo-trans-" + System.currentTimeMillis() + "-" + transCount;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
