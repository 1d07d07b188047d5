// Stand-in for the vivo ad SDK (com.vivo.mobilead): a float icon ad shown over the activity's content; fires show when attached, click when clicked, close from its close child.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandInAdView;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoFloatIconAd {
    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoFloatIconAdListener listener;
    private StandInAdView iconView;
    private boolean destroyed;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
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
                    iconView = createView();
                    listener.onAdReady();
                }
            }
        });
    }

    /** Adds the loaded icon to the activity's content at the default place (middle of the right edge). */
    public void showAd(Activity activity) {
        show(activity, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /** Adds the loaded icon to the activity's content with its top left corner at x/y (pixels). */
    public void showAd(Activity activity, int x, int y) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
        params.leftMargin = x;
        params.topMargin = y;
        show(activity, params);
    }

    /** Removes the icon from the activity and stops all events; fires no onAdClose. */
    public void destroy() {
        destroyed = true;
        if (iconView != null) {
            iconView.destroy();
        }
    }

    private void show(Activity activity, FrameLayout.LayoutParams params) {
        if (destroyed || iconView == null || iconView.getParent() != null || activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null) {
            content.addView(iconView, params);
        }
    }

    private StandInAdView createView() {
        return new StandInAdView(activity, adParams.getPositionId(), listener);
    }

}
