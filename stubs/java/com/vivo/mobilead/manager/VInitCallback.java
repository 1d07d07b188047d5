// Stand-in for the vivo ad SDK (com.vivo.mobilead): the answer to VivoAdManager.init.
package com.vivo.mobilead.manager;

import androidx.annotation.NonNull;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    // sic: the vivo SDK spells it this way
    void suceess();

    void failed(@NonNull VivoAdError vivoAdError);
}
