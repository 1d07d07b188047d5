package com.ad.listener;

import com.ad.internal.kit.toutiao.compat.wrapper.InteractionAdWrapper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.vivo.mobilead.util.k0;

public class InteractionAdCallback extends BaseAdCallback<TTAdNative.InteractionAdListener> implements TTAdNative.InteractionAdListener {

    public InteractionAdCallback(TTAdNative.InteractionAdListener listener, String posId, int adType) {
        super(listener, posId, adType);
    }

    @Override
    public void onInteractionAdLoad(TTInteractionAd ad) {
        // Runs before the listener check, so each load reaches k0.d even without a listener.
        k0.d(slotId, adType);
        if (mListener != null) {
            // Null stays null; only a real ad is wrapped.
            mListener.onInteractionAdLoad(ad == null ? null : new InteractionAdWrapper(ad, slotId, adType));
        }
    }
}
