package com.obnorex.merge.http.request;

import android.text.TextUtils;

import com.obnorex.merge.manager.SdkManager2;

public final class AdvertPrefetchResponse
        extends BaseResponse {

    @Override
    public final void parse(String http) {
        if (!TextUtils.isEmpty(http)) {
            SdkManager2 manager = SdkManager2.getInstance();
            manager.advertPrefetchData = http;
            if (manager.advertPrefetchListener != null) {
                manager.advertPrefetchListener.onComplete(true);
            }
        }
    }
}
