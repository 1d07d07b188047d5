package com.ad.internal.kit.toutiao.compat.wrapper;

import com.bytedance.sdk.openadsdk.TTInteractionAd;

/**
 * A loaded {@link TTInteractionAd} with the slot id and ad type of its load; every {@link TTInteractionAd}
 * method is delegated to the wrapped ad (the stand-in interface currently declares none).
 */
public class InteractionAdWrapper extends BaseAdWrapper<TTInteractionAd> implements TTInteractionAd {

    public InteractionAdWrapper(TTInteractionAd ad, String slotId, int adType) {
        super(ad, slotId, adType);
    }
}
