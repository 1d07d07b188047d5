/*
 * Adapts the vivo SDK as a second source, keyed "vivoV" in AgentBridge calls, and serves only
 * interstitials through loadVideoAd and showVideoAd. It shares CacheVivoUtil's static init flag,
 * so the SDK is set up only by whichever of the two classes calls init first. cacheInterstitialAd
 * builds the ad on the UI thread, and its listener sets the ready flag and reports counts.
 * showInterstitial consumes that flag and supplies the position and callback that the listener
 * forwards to. Every other format method is empty or returns a fixed value.
 */
package com.obnorex.merge.agent.vivo;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import org.json.JSONObject;

public class CacheVivoVUtil implements CacheAdUtil {
    /**
     * The newest interstitial object, its ready flag, and the callback from the latest
     * showInterstitial. The SDK listener reads all three when its events fire.
     */
    UnifiedVivoInterstitialAd mVivoInterstitialAd;
    boolean hasInterstitialCache;
    InterstitialCallback interstitialCallback;

    /**
     * The sid comes from the cache config and the position from the latest show. Both are used for
     * AdOperateManager counts.
     */
    String mAdSid;
    String mPositionName;
    private boolean mTryCache;
    private boolean mTryShow;

    @Override
    public void init(JSONObject config) {
        // Reads and sets the flag declared in CacheVivoUtil, so calling init on both adapters
        // starts the SDK once.
        if (!CacheVivoUtil.mHasInit) {
            CacheVivoUtil.mHasInit = true;
            String appId = config.optString("appId");
            VAdConfig vAdConfig = new VAdConfig.Builder()
                    .setMediaId(appId)
                    .setDebug(false)
                    .setCustomController(new VCustomController() {
                        @Override
                        public boolean isCanUsePhoneState() {
                            return true;
                        }

                        @Override
                        public String getImei() {
                            return null;
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return true;
                        }

                        @Override
                        public VLocation getLocation() {
                            return null;
                        }

                        @Override
                        public boolean isCanUseWifiState() {
                            return true;
                        }

                        @Override
                        public boolean isCanUseWriteExternal() {
                            return true;
                        }

                        @Override
                        public boolean isCanUseApplist() {
                            return true;
                        }

                        @Override
                        public boolean isCanPersonalRecommend() {
                            return true;
                        }

                        @Override
                        public boolean isCanUseImsi() {
                            return true;
                        }
                    })
                    .build();
            SdkInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogInfo.info("vivo init:" + appId);
                    VivoAdManager.getInstance().init(SdkInfo.getActivity().getApplication(), vAdConfig, new VInitCallback() {
                        @Override
                        public void suceess() {
                            //sdk初始化结束且成功
                            Log.d("SDKInit", "suceess");
                        }

                        @Override
                        public void failed(@NonNull VivoAdError vivoAdError) {
                            //sdk初始化结束且失败
                            Log.e("SDKInit", "failed: " + vivoAdError.toString());
                        }
                    });
                }
            });
        }
    }

    @Override
    public void cacheInterstitialAd(JSONObject config) {
        String codeId = config.optString("codeId");
        LogInfo.info("cache vivov interstitial:" + codeId);
        mAdSid = config.optString("adSid");

        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AdParams.Builder builder = new AdParams.Builder(codeId);
                // Every request from this adapter carries the same fixed BackUrlInfo.
                builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "test"));

                mVivoInterstitialAd = new UnifiedVivoInterstitialAd(SdkInfo.getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdShow() {

                        if (interstitialCallback != null) {
                            interstitialCallback.onAdShow(0);
                        }
                        AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                    }

                    @Override
                    public void onAdReady() {

                        LogInfo.info("vivov interstitial ready");
                        hasInterstitialCache = true;
                        AdOperateManager.getInstance().countFill(mAdSid);
                        // Resets AgentBridge's retry state under the "vivoV" key, keeping it apart
                        // from the "vivo" adapter.
                        AgentBridge.resetTryCache("vivoV","Interstitial");
                    }

                    @Override
                    public void onAdClick() {

                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked();
                        }
                        AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
                        AgentBridge.clickAdInterstitial();
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {

                        LogInfo.error("vivov interstitial fail:" + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                        if (interstitialCallback != null) {
                            interstitialCallback.onFail(vivoAdError.getMsg());
                        }
                        // Passes the failure to AgentBridge.cacheAd with this adapter's key and
                        // format, after any stored callback has been told.
                        AgentBridge.cacheAd("vivoV", "Interstitial");
                    }

                    @Override
                    public void onAdClose() {
                        // Starts AgentBridge's caching round before adClose and the caller's
                        // onAdClosed.
                        AgentBridge.cacheAd();
                        AgentBridge.adClose("Interstitial");
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClosed();
                        }
                    }
                });
                AdOperateManager.getInstance().countRequest(mAdSid);
                // Loads through loadVideoAd, which pairs with showVideoAd in showInterstitial.
                mVivoInterstitialAd.loadVideoAd();
            }
        });


    }

    @Override
    public boolean hasInterstitialCache() {
        // True only when an ad object exists and it has had a ready event since the last show.
        return mVivoInterstitialAd != null && hasInterstitialCache;
    }

    @Override
    public double getInterstitialEcpm() {
        return 0;
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        mPositionName = positionName;
        this.interstitialCallback = callback;
        if (mVivoInterstitialAd != null && hasInterstitialCache) {
            // Cleared before showing, so each ready event allows one show. The ad is shown on the
            // current activity.
            hasInterstitialCache = false;
            mVivoInterstitialAd.showVideoAd(SdkInfo.getActivity());
        }
    }

    @Override
    public void showInterstitialT(String positionName, InterstitialCallback callback, FrameLayout layout) {

    }

    @Override
    public void cacheRewardVideo(JSONObject config) {

    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
    }

    @Override
    public double getRewardVideoEcpm() {
        return 0;
    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {

    }

    /**
     * 全屏视频
     */
    @Override
    public void showFullVideoAd(String positionName, MessageCallback messageCallback) {

    }

    @Override
    public void showAd() {

    }

    @Override
    public void cacheBanner(JSONObject config) {

    }

    @Override
    public boolean hasBannerCache() {
        // Always returns true. showBanner and destroyBanner in this class have empty bodies.
        return true;
    }

    @Override
    public void showBanner(JSONObject config, ViewGroup frameLayout, FrameLayout wrapBanner) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void showSplash(JSONObject config) {

    }

    /**
     * 横幅/插屏广告缓存
     *
     * @param config config
     */
    @Override
    public void cacheMessageAd(JSONObject config) {

    }

    /**
     * 横幅/插屏广告是否有缓存
     *
     * @return 是否有缓存
     */
    @Override
    public boolean hasMessageCache() {
        // Message ads are not offered, so this always returns false.
        return false;
    }

    /**
     * 横幅广告展示
     *
     * @param config          config
     * @param wrapBanner      wrapBanner
     * @param messageCallback messageCallback
     */
    @Override
    public void showMessageAd(JSONObject config, FrameLayout wrapBanner, MessageCallback messageCallback) {

    }

    /**
     * 销毁横幅广告
     */
    @Override
    public void destroyMessageAd() {

    }

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }

    @Override
    public void setTryCache(boolean tryCache) {
        mTryCache = tryCache;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public void setTryShow(boolean tryShow) {
        mTryShow = tryShow;
    }
}
