package com.ad.internal.kit.toutiao.compat.wrapper;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * A loaded {@link TTFeedAd} with the slot id and ad type of its load; every {@link TTFeedAd}
 * method is delegated to the wrapped ad (the stand-in interface currently declares none).
 */
public class FeedAdWrapper extends BaseAdWrapper<TTFeedAd> implements TTFeedAd {

    public FeedAdWrapper(TTFeedAd ad, String slotId, int adType) {
        super(ad, slotId, adType);
    }
}
