// Stand-in for the vivo ad SDK (com.vivo.mobilead): a splash ad whose view, once attached, shows and then (posted) times over; click when clicked.
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAdView;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams adParams;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private StandInAdView splashView;
    private boolean destroyed;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams adParams) {
        this.activity = activity;
        this.listener = listener;
        this.adParams = adParams;
    }

    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                VivoAdError error = VivoAdManager.getInstance().checkLoad(adParams.getPositionId());
                if (error != null) {
                    listener.onAdFailed(error);
                } else {
                    splashView = createView();
                    listener.onAdReady(splashView);
                }
            }
        });
    }

    /** Removes the splash view from its parent and stops all events. */
    public void destroy() {
        destroyed = true;
        if (splashView != null) {
            splashView.destroy();
        }
    }

    private StandInAdView createView() {
        return new StandInAdView(activity, adParams.getPositionId(), false, new StandInAdView.Events() {
            @Override
            public void onShow(StandInAdView view) {
                listener.onAdShow();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!destroyed) {
                            listener.onAdTimeOver();
                        }
                    }
                });
            }

            @Override
            public void onClick(StandInAdView view) {
                listener.onAdClick();
            }

            @Override
            public void onClose(StandInAdView view) {
            }
        });
    }

}
