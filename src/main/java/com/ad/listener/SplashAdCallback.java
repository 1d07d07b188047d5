package com.ad.listener;

import com.ad.internal.kit.toutiao.compat.wrapper.SplashAdWrapper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.vivo.mobilead.util.k0;

public class SplashAdCallback extends BaseAdCallback<TTAdNative.SplashAdListener> implements TTAdNative.SplashAdListener {

    public SplashAdCallback(TTAdNative.SplashAdListener listener, String posId, int adType) {
        super(listener, posId, adType);
    }

    @Override
    public void onTimeout() {
        if (mListener != null) {
            mListener.onTimeout();
        }
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        k0.d(slotId, adType);
        if (mListener != null) {
            // A null ad is forwarded as null rather than wrapped.
            mListener.onSplashAdLoad(ad == null ? null : new SplashAdWrapper(ad, slotId, adType));
        }
    }
}
