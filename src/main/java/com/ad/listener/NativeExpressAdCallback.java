package com.ad.listener;

import com.ad.internal.kit.toutiao.compat.wrapper.NativeExpressAdWrapper;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vivo.mobilead.util.k0;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressAdCallback extends BaseAdCallback<TTAdNative.NativeExpressAdListener> implements TTAdNative.NativeExpressAdListener {

    public NativeExpressAdCallback(TTAdNative.NativeExpressAdListener listener, String posId, int adType) {
        super(listener, posId, adType);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // k0.d runs first, whether or not a listener is set.
        k0.d(slotId, adType);
        // The listener gets a new list, empty when the input is null or empty, never null.
        List<TTNativeExpressAd> ads = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (TTNativeExpressAd item : list) {
                // Null items stay in place as null.
                ads.add(item == null ? null : new NativeExpressAdWrapper(item, slotId, adType));
            }
        }
        if (mListener != null) {
            mListener.onNativeExpressAdLoad(ads);
        }
    }
}
