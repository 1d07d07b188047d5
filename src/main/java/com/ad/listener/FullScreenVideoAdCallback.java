package com.ad.listener;

import com.ad.internal.kit.toutiao.compat.wrapper.FullScreenVideoAdWrapper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.vivo.mobilead.util.k0;

public class FullScreenVideoAdCallback extends BaseAdCallback<TTAdNative.FullScreenVideoAdListener> implements TTAdNative.FullScreenVideoAdListener {

    public FullScreenVideoAdCallback(TTAdNative.FullScreenVideoAdListener listener, String posId, int adType) {
        super(listener, posId, adType);
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        k0.d(slotId, adType);
        if (mListener != null) {
            // A null ad is forwarded as null, not wrapped.
            mListener.onFullScreenVideoAdLoad(ad == null ? null : new FullScreenVideoAdWrapper(ad, slotId, adType));
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        if (mListener != null) {
            mListener.onFullScreenVideoCached();
        }
    }

    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
        if (mListener != null) {
            mListener.onFullScreenVideoCached(ad == null ? null : new FullScreenVideoAdWrapper(ad, slotId, adType));
        }
    }
}
