/*
 * Sends debug, info and error messages to Android's Log under a single shared tag.
 */
package com.obnorex.merge.util;

import android.util.Log;

public class LogInfo {

    private static final String TAG = "MergeSdk";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
