package com.ad.internal.kit.toutiao.compat.wrapper;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * A loaded {@link TTFullScreenVideoAd} with the slot id and ad type of its load; every {@link TTFullScreenVideoAd}
 * method is delegated to the wrapped ad (the stand-in interface currently declares none).
 */
public class FullScreenVideoAdWrapper extends BaseAdWrapper<TTFullScreenVideoAd> implements TTFullScreenVideoAd {

    public FullScreenVideoAdWrapper(TTFullScreenVideoAd ad, String slotId, int adType) {
        super(ad, slotId, adType);
    }
}
