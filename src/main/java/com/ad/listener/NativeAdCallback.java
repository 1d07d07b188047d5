package com.ad.listener;

import com.ad.internal.kit.toutiao.compat.wrapper.NativeAdWrapper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.vivo.mobilead.util.k0;

import java.util.ArrayList;
import java.util.List;

public class NativeAdCallback extends BaseAdCallback<TTAdNative.NativeAdListener> implements TTAdNative.NativeAdListener {

    public NativeAdCallback(TTAdNative.NativeAdListener listener, String posId, int adType) {
        super(listener, posId, adType);
    }

    @Override
    public void onNativeAdLoad(List<TTNativeAd> list) {
        k0.d(slotId, adType);
        // Never null: null or empty input yields an empty new list for the listener.
        List<TTNativeAd> ads = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (TTNativeAd item : list) {
                // Nulls are copied through unwrapped, so indexes line up with the SDK's list.
                ads.add(item == null ? null : new NativeAdWrapper(item, slotId, adType));
            }
        }
        if (mListener != null) {
            mListener.onNativeAdLoad(ads);
        }
    }
}
