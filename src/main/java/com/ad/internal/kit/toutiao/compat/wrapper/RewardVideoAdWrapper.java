package com.ad.internal.kit.toutiao.compat.wrapper;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * A loaded {@link TTRewardVideoAd} with the slot id and ad type of its load; every {@link TTRewardVideoAd}
 * method is delegated to the wrapped ad (the stand-in interface currently declares none).
 */
public class RewardVideoAdWrapper extends BaseAdWrapper<TTRewardVideoAd> implements TTRewardVideoAd {

    public RewardVideoAdWrapper(TTRewardVideoAd ad, String slotId, int adType) {
        super(ad, slotId, adType);
    }
}
