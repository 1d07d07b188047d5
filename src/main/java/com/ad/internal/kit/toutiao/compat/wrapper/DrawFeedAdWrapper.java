package com.ad.internal.kit.toutiao.compat.wrapper;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

/**
 * A loaded {@link TTDrawFeedAd} with the slot id and ad type of its load; every {@link TTDrawFeedAd}
 * method is delegated to the wrapped ad (the stand-in interface currently declares none).
 */
public class DrawFeedAdWrapper extends BaseAdWrapper<TTDrawFeedAd> implements TTDrawFeedAd {

    public DrawFeedAdWrapper(TTDrawFeedAd ad, String slotId, int adType) {
        super(ad, slotId, adType);
    }
}
