package com.ad.listener;

import com.ad.internal.kit.toutiao.compat.wrapper.FeedAdWrapper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.vivo.mobilead.util.k0;

import java.util.ArrayList;
import java.util.List;

public class FeedAdCallback extends BaseAdCallback<TTAdNative.FeedAdListener> implements TTAdNative.FeedAdListener {

    public FeedAdCallback(TTAdNative.FeedAdListener listener, String posId, int adType) {
        super(listener, posId, adType);
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> list) {
        k0.d(slotId, adType);
        // The listener always gets a new list, empty for null or empty input, never null itself.
        List<TTFeedAd> ads = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (TTFeedAd item : list) {
                // A null item is kept as null, keeping size and order.
                ads.add(item == null ? null : new FeedAdWrapper(item, slotId, adType));
            }
        }
        if (mListener != null) {
            mListener.onFeedAdLoad(ads);
        }
    }
}
