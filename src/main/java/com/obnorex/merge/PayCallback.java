/*
 * Reports the outcome of a channel payment, each outcome with a code and a message.
 */
package com.obnorex.merge;

public interface PayCallback {
    void onSuccess(int code, String msg);

    void onFail(int code, String msg);
}
