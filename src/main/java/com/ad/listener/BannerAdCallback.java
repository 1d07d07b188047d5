package com.ad.listener;

import com.ad.internal.kit.toutiao.compat.wrapper.BannerAdWrapper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.vivo.mobilead.util.k0;

public class BannerAdCallback extends BaseAdCallback<TTAdNative.BannerAdListener> implements TTAdNative.BannerAdListener {


    public BannerAdCallback(TTAdNative.BannerAdListener listener, String posId, int adType) {
        super(listener, posId, adType);
    }

    @Override
    public void onBannerAdLoad(TTBannerAd ad) {
        // k0.d runs on every load, before the listener check, even with no listener.
        k0.d(slotId, adType);
        if (mListener != null) {
            // A null ad stays null instead of being wrapped.
            mListener.onBannerAdLoad(ad == null ? null : new BannerAdWrapper(ad, slotId, adType));
        }
    }
}
