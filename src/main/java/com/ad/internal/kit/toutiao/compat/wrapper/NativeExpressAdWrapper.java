package com.ad.internal.kit.toutiao.compat.wrapper;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * A loaded {@link TTNativeExpressAd} with the slot id and ad type of its load; every {@link TTNativeExpressAd}
 * method is delegated to the wrapped ad (the stand-in interface currently declares none).
 */
public class NativeExpressAdWrapper extends BaseAdWrapper<TTNativeExpressAd> implements TTNativeExpressAd {

    public NativeExpressAdWrapper(TTNativeExpressAd ad, String slotId, int adType) {
        super(ad, slotId, adType);
    }
}
