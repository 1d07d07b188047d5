package com.ad.listener;

import com.ad.internal.kit.toutiao.compat.wrapper.DrawFeedAdWrapper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.vivo.mobilead.util.k0;

import java.util.ArrayList;
import java.util.List;

public class DrawFeedAdCallback extends BaseAdCallback<TTAdNative.DrawFeedAdListener> implements TTAdNative.DrawFeedAdListener {

    public DrawFeedAdCallback(TTAdNative.DrawFeedAdListener listener, String posId, int adType) {
        super(listener, posId, adType);
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
        k0.d(slotId, adType);
        // Always hands on a fresh list, empty when the SDK gives null or empty, never null.
        List<TTDrawFeedAd> ads = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (TTDrawFeedAd ad : list) {
                // Null entries stay null, so the result keeps the input's size and order.
                ads.add(ad == null ? null : new DrawFeedAdWrapper(ad, slotId, adType));
            }
        }

        if (mListener != null) {
            mListener.onDrawFeedAdLoad(ads);
        }
    }
}
