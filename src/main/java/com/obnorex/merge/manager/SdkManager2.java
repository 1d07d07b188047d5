/*
 * Singleton holding switches and values as public fields, plus a PayCallback to which pay,
 * trade-query and notice results are all routed through answer.
 */
package com.obnorex.merge.manager;

import com.obnorex.merge.PayCallback;

/**
 * 服务端下发的开关与数据，以及支付结果的回调
 */
public final class SdkManager2 {

    public interface AdvertPrefetchListener {
        void onComplete(boolean success);
    }

    private static final SdkManager2 INSTANCE = new SdkManager2();

    public int ipuEcpm;
    public boolean wxPayEnabled;
    public boolean aliPayEnabled;
    public boolean thirdPayEnabled2;
    public boolean thirdPayEnabled3;
    public boolean thirdPayEnabled4;
    public boolean thirdPayEnabled5;
    public long gameStartTime;
    public String advertPrefetchData;
    public AdvertPrefetchListener advertPrefetchListener;
    public PayCallback payCallback;

    private SdkManager2() {
    }

    public static SdkManager2 getInstance() {
        return INSTANCE;
    }

    public void notifyPay(boolean success, int code, String msg) {
        answer(success, code, msg);
    }

    public void notifyTradeQuery(boolean success, int code, String msg) {
        answer(success, code, msg);
    }

    /**
     * 通知结果：code 为 200 时成功
     */
    public void notifyNotice(int code, String msg) {
        answer(code == 200, code, msg);
    }

    /**
     * The callback is read once into a local, so a reassignment between the null check and the
     * call cannot affect this call; when no callback is set, the result is dropped. Example:
     * notifyNotice(500, msg) calls onFail(500, msg).
     */
    private void answer(boolean success, int code, String msg) {
        PayCallback callback = payCallback;
        if (callback == null) {
            return;
        }
        if (success) {
            callback.onSuccess(code, msg);
        } else {
            callback.onFail(code, msg);
        }
    }
}
