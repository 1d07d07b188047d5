// Stand-in for the vivo ad SDK (com.vivo.mobilead): a self-render native ad load, answered with the NativeResponses put up for the position (VivoAdManager.putUpNativeAds).
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

public class VivoNativeAd {
    public static final int ERROR_NO_AD = 40004;

    private final NativeAdParams adParams;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams adParams, NativeAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String positionId = adParams.getPositionId();
                VivoAdError error = VivoAdManager.getInstance().checkLoad(positionId);
                if (error != null) {
                    listener.onNoAD(new AdError(error.getCode(), error.getMsg()));
                    return;
                }
                List<NativeResponse> ads = VivoAdManager.getPutUpNativeAds(positionId);
                int count = Math.max(1, adParams.getAdCount());
                while (ads.size() > count) {
                    ads.remove(ads.size() - 1);
                }
                if (ads.isEmpty()) {
                    listener.onNoAD(new AdError(ERROR_NO_AD, "no ad for position " + positionId));
                    return;
                }
                for (NativeResponse ad : ads) {
                    ad.setAdListener(listener);
                }
                listener.onADLoaded(ads);
            }
        });
    }
}
