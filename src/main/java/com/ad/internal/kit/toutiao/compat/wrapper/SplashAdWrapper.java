package com.ad.internal.kit.toutiao.compat.wrapper;

import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * A loaded {@link TTSplashAd} with the slot id and ad type of its load; every {@link TTSplashAd}
 * method is delegated to the wrapped ad (the stand-in interface currently declares none).
 */
public class SplashAdWrapper extends BaseAdWrapper<TTSplashAd> implements TTSplashAd {

    public SplashAdWrapper(TTSplashAd ad, String slotId, int adType) {
        super(ad, slotId, adType);
    }
}
