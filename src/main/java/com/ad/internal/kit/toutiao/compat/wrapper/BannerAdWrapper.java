package com.ad.internal.kit.toutiao.compat.wrapper;

import com.bytedance.sdk.openadsdk.TTBannerAd;

/**
 * A loaded {@link TTBannerAd} with the slot id and ad type of its load; every {@link TTBannerAd}
 * method is delegated to the wrapped ad (the stand-in interface currently declares none).
 */
public class BannerAdWrapper extends BaseAdWrapper<TTBannerAd> implements TTBannerAd {

    public BannerAdWrapper(TTBannerAd ad, String slotId, int adType) {
        super(ad, slotId, adType);
    }
}
