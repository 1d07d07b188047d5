// Stand-in for the vivo ad SDK (com.vivo.mobilead): events of a float icon ad.
package com.vivo.mobilead.unified.icon;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.base.StandInAdView;
import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoFloatIconAdListener extends StandInAdView.Listener {
    void onAdReady();

    void onAdFailed(@NonNull VivoAdError vivoAdError);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
