/*
 * Receives the login type and user id once a channel login succeeds.
 */
package com.obnorex.merge;

public interface LoginCallback {
    void onSuccess(int loginType, String uid);
}
