/*
 * Message ad events; AgentBridge calls onFail when no message ad is cached.
 */
package com.obnorex.merge;

public interface MessageCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onFail(String msg);
}
