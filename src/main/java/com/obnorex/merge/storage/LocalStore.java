/*
 * Wraps one private SharedPreferences file behind a singleton and stores a first-activation time,
 * an activation flag and three strings. Each method first resolves the preferences from the given
 * Context; when the Context is null, writes do nothing and reads return a default. Writes use
 * apply, so they are queued to disk and not committed before the method returns.
 */
package com.obnorex.merge.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储（SharedPreferences）
 */
public final class LocalStore {

    private static final String PREFS_NAME = "merge_sdk_store";
    private static final String KEY_FIRST_ACTIVE = "first_active";
    private static final String KEY_ACTIVATED = "activated";
    private static final String KEY_KS_CONDITIONS = "ks_conditions";
    private static final String KEY_NOTIFY_URL = "notify_url";
    private static final String KEY_WECHAT_USER_ID = "wechat_user_id";

    private static final LocalStore INSTANCE = new LocalStore();

    private LocalStore() {
    }

    public static LocalStore getInstance() {
        return INSTANCE;
    }

    /**
     * A null result stands for no Context; every caller checks it.
     */
    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 首次激活时间（毫秒），首次调用时记录
     */
    public long getFirstActive(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs == null) {
            return 0L;
        }
        // Zero means not yet recorded: the first call stores the current time and later calls
        // return that same value. With a null Context, 0 is returned and nothing is stored.
        long firstActive = prefs.getLong(KEY_FIRST_ACTIVE, 0L);
        if (firstActive == 0L) {
            firstActive = System.currentTimeMillis();
            prefs.edit().putLong(KEY_FIRST_ACTIVE, firstActive).apply();
        }
        return firstActive;
    }

    public void markActivated(Context context) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_ACTIVATED, true).apply();
        }
    }

    public void saveKsConditions(Context context, String conditions) {
        putString(context, KEY_KS_CONDITIONS, conditions);
    }

    public String getKsConditions(Context context) {
        SharedPreferences prefs = prefs(context);
        // Returns the empty string both when nothing was saved and when the Context is null.
        return prefs == null ? "" : prefs.getString(KEY_KS_CONDITIONS, "");
    }

    public void saveNotifyUrl(Context context, String notifyUrl) {
        putString(context, KEY_NOTIFY_URL, notifyUrl);
    }

    public void saveWeChatUserId(Context context, String userId) {
        putString(context, KEY_WECHAT_USER_ID, userId);
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences prefs = prefs(context);
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
