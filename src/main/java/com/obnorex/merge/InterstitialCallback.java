/*
 * Interstitial ad events; AgentBridge calls onFail when no interstitial is cached.
 */
package com.obnorex.merge;

public interface InterstitialCallback {
    void onAdShow(int ecpm);

    void onAdClicked();

    void onFail(String msg);

    void onAdClosed();
}
