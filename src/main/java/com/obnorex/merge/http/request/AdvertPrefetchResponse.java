/*
 * Caches the unparsed reply text on the shared SdkManager2 singleton and tells its prefetch
 * listener, if one is set, that the fetch completed.
 */
package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.manager.SdkManager2;

public final class AdvertPrefetchResponse
        extends BaseResponse {

    @Override
    public final void parse(String response) {
        // Null or empty text changes nothing and fires no callback.
        if (!TextUtils.isEmpty(response)) {
            SdkManager2 manager = SdkManager2.getInstance();
            // The text is stored whole and never parsed, so actionId and code on this object stay
            // 0.
            manager.advertPrefetchData = response;
            if (manager.advertPrefetchListener != null) {
                manager.advertPrefetchListener.onComplete(true);
            }
        }
    }
}
