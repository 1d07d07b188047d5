// Stand-in for the vivo ad SDK (com.vivo.mobilead): events of a banner ad.
package com.vivo.mobilead.unified.banner;

import android.view.View;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.base.StandInAdView;
import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoBannerAdListener extends StandInAdView.Listener {
    void onAdReady(@NonNull View bannerView);

    void onAdFailed(@NonNull VivoAdError vivoAdError);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
