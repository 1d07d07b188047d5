// Stand-in for the vivo ad SDK (com.vivo.mobilead): a banner ad whose view fires show when attached, click when clicked, close from its close child.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAdView;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoBannerAdListener listener;
    private StandInAdView bannerView;
    private boolean destroyed;

    public UnifiedVivoBannerAd(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                VivoAdError error = VivoAdManager.getInstance().checkLoad(adParams.getPositionId());
                if (error != null) {
                    listener.onAdFailed(error);
                } else {
                    bannerView = createView();
                    listener.onAdReady(bannerView);
                }
            }
        });
    }

    /** Removes the banner view from its parent and stops all events; fires no onAdClose. */
    public void destroy() {
        destroyed = true;
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    private StandInAdView createView() {
        return new StandInAdView(activity, adParams.getPositionId(), listener);
    }

}
