package com.ad.listener;

import com.ad.internal.kit.toutiao.compat.wrapper.RewardVideoAdWrapper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.vivo.mobilead.util.k0;

public class RewardVideoAdCallback extends BaseAdCallback<TTAdNative.RewardVideoAdListener> implements TTAdNative.RewardVideoAdListener {

    public RewardVideoAdCallback(TTAdNative.RewardVideoAdListener listener, String posId, int adType) {
        super(listener, posId, adType);
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
        k0.d(slotId, adType);
        if (mListener != null) {
            // Only a non-null ad gets wrapped.
            mListener.onRewardVideoAdLoad(ad == null ? null : new RewardVideoAdWrapper(ad, slotId, adType));
        }
    }

    @Override
    public void onRewardVideoCached() {
        if (mListener != null) {
            mListener.onRewardVideoCached();
        }
    }

    /**
     * Not an override; passes the ad wrapped, or null when absent, to the listener's one-argument
     * overload.
     */
    public void onRewardVideoCached(TTRewardVideoAd ad) {
        if (mListener != null) {
            mListener.onRewardVideoCached(ad == null ? null : new RewardVideoAdWrapper(ad, slotId, adType));
        }
    }
}
