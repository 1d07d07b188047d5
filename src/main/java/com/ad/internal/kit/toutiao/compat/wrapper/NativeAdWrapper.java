package com.ad.internal.kit.toutiao.compat.wrapper;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * A loaded {@link TTNativeAd} with the slot id and ad type of its load; every {@link TTNativeAd}
 * method is delegated to the wrapped ad (the stand-in interface currently declares none).
 */
public class NativeAdWrapper extends BaseAdWrapper<TTNativeAd> implements TTNativeAd {

    public NativeAdWrapper(TTNativeAd ad, String slotId, int adType) {
        super(ad, slotId, adType);
    }
}
