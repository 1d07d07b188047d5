// Stand-in for the vivo ad SDK (com.vivo.mobilead): init, and the state every stand-in load reads.
package com.vivo.mobilead.manager;

import android.app.Application;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VivoAdManager {
    public static final int ERROR_EMPTY_MEDIA_ID = 40001;
    public static final int ERROR_NOT_INITIALISED = 40002;
    public static final int ERROR_EMPTY_POSITION_ID = 40003;

    private static final VivoAdManager INSTANCE = new VivoAdManager();
    private static final Map<String, List<NativeResponse>> NATIVE_ADS = new HashMap<String, List<NativeResponse>>();

    private boolean initialised;

    private VivoAdManager() {
    }

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        String mediaId = config == null ? null : config.getMediaId();
        if (isEmpty(mediaId)) {
            if (callback != null) {
                callback.failed(new VivoAdError(ERROR_EMPTY_MEDIA_ID, "media id is empty"));
            }
            return;
        }
        initialised = true;
        if (callback != null) {
            callback.suceess();
        }
    }

    /** Used by the stand-in loads: null when a load for this position fills, else why not. */
    public VivoAdError checkLoad(String positionId) {
        if (!initialised) {
            return new VivoAdError(ERROR_NOT_INITIALISED, "vivo ad SDK is not initialised");
        }
        if (isEmpty(positionId)) {
            return new VivoAdError(ERROR_EMPTY_POSITION_ID, "position id is empty");
        }
        return null;
    }

    /** Test control: the native ads a VivoNativeAd load for this position id answers with (none: onNoAD). */
    public static synchronized void putUpNativeAds(String positionId, NativeResponse... ads) {
        if (ads == null || ads.length == 0) {
            NATIVE_ADS.remove(positionId);
        } else {
            NATIVE_ADS.put(positionId, new ArrayList<NativeResponse>(Arrays.asList(ads)));
        }
    }

    /** Used by VivoNativeAd: a copy of what was put up for this position id (empty when none). */
    public static synchronized List<NativeResponse> getPutUpNativeAds(String positionId) {
        List<NativeResponse> ads = NATIVE_ADS.get(positionId);
        return ads == null ? new ArrayList<NativeResponse>() : new ArrayList<NativeResponse>(ads);
    }

    /** Test control: forget the initialisation and every native ad put up. */
    public static synchronized void reset() {
        INSTANCE.initialised = false;
        NATIVE_ADS.clear();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
