/*
 * Adapts the vivo ad SDK to the CacheAdUtil contract that AgentBridge drives. It covers SDK
 * start-up, interstitials, rewarded video and banners, and it starts a separate SplashActivity for
 * splash ads. Each cache method builds an SDK ad object on the UI thread and loads it. The
 * listeners then set a per-format ready flag, report request, fill, show and click counts to
 * AdOperateManager, and call AgentBridge on success or failure. Show methods store the position
 * name and caller callback in fields that the listeners read later, so events are forwarded to
 * whatever the latest show call supplied. The static init flag is shared with CacheVivoVUtil.
 */
package com.obnorex.merge.agent.vivo;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.SplashActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

import org.json.JSONObject;

public class CacheVivoUtil implements CacheAdUtil {
    /**
     * Static and also read and written by CacheVivoVUtil.init. It is set before the SDK init is
     * even posted, so any later init call from either class returns at once. It stays true when
     * VInitCallback.failed fires, so no later call retries.
     */
    static boolean mHasInit = false;
    /**
     * The container given to showBanner. The banner failure listener passes it back to
     * AgentBridge.showBanner.
     */
    ViewGroup mFrameLayout;
    /**
     * The inner layout that receives the banner view in onAdReady. It is kept as a field because
     * that callback runs after showBanner has returned.
     */
    FrameLayout mWrapBanner;

    UnifiedVivoBannerAd mVivoBanner;
    UnifiedVivoInterstitialAd mVivoInterstitialAd;
    /**
     * Set by the interstitial onAdReady and cleared by showInterstitial just before it shows the
     * ad, so each ready event allows at most one show.
     */
    boolean hasInterstitialCache;
    UnifiedVivoRewardVideoAd mVivoVideoAd;
    /**
     * Reset at the start of each cacheRewardVideo and set again only by that load's onAdReady.
     */
    boolean hasRewardVideoCache = false;
    /**
     * Callbacks from the most recent show call. The SDK listeners forward to whichever callback is
     * stored when an event fires, and they skip forwarding while it is null.
     */
    RewardVideoCallback rewardCallback;
    InterstitialCallback interstitialCallback;

    /**
     * Reporting keys for AdOperateManager. Each sid comes from a cache or show config, and each
     * position name comes from the latest show call.
     */
    String mAdSid;
    String mPositionName;
    String mRewardAdSid;
    String mRewardPositionName;
    String mBannerAdSid;
    String mBannerPositionName;
    /**
     * Set by destroyBanner and cleared by showBanner. While it is set, the banner onAdClose does
     * not call AgentBridge.clearBanner.
     */
    private boolean triggerDestroy = false;
    /**
     * Stored only. They are read and written solely through getTryCache/setTryCache and
     * getTryShow/setTryShow at the end of the class.
     */
    private boolean mTryCache;
    private boolean mTryShow;
    /**
     * The last banner view delivered to onAdReady.
     */
    private View adView;

    @Override
    public void init(JSONObject config) {
        if (!mHasInit){
            mHasInit = true;
            String appId = config.optString("appId");
            SdkInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogInfo.info("vivo init:" + appId);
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
        LogInfo.info("cache vivo interstitial");
        mAdSid = config.optString("adSid");

        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                AdParams.Builder builder = new AdParams.Builder(codeId);
                builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst"));

                // The listener reads mPositionName and interstitialCallback when each event fires,
                // not when the ad is built, so it always uses the values from the latest
                // showInterstitial.
                mVivoInterstitialAd = new UnifiedVivoInterstitialAd(SdkInfo.getActivity(), builder.build(), new UnifiedVivoInterstitialAdListener() {
                    @Override
                    public void onAdShow() {

                        if (interstitialCallback != null){
                            interstitialCallback.onAdShow(0);
                        }
                        // Counted even when no callback was supplied, under the position stored by
                        // the latest showInterstitial.
                        AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                    }

                    @Override
                    public void onAdReady() {

                        // Marks the ad as ready, counts a fill against the request sid, and resets
                        // AgentBridge's retry state for the "vivo" interstitial.
                        hasInterstitialCache = true;
                        AdOperateManager.getInstance().countFill(mAdSid);
                        AgentBridge.resetTryCache("vivo","Interstitial");
                    }

                    @Override
                    public void onAdClick() {

                        if (interstitialCallback != null){
                            interstitialCallback.onAdClicked();
                        }
                        AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
                        AgentBridge.clickAdInterstitial();
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {

                        LogInfo.error("vivo interstitial fail:" + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                        if (interstitialCallback != null){
                            interstitialCallback.onFail(vivoAdError.getMsg());
                        }
                        // Hands the failure to AgentBridge.cacheAd together with this adapter's
                        // key and format. This runs after any stored callback has already been
                        // told.
                        AgentBridge.cacheAd("vivo", "Interstitial");
                    }

                    @Override
                    public void onAdClose() {
                        // The caching round through AgentBridge is started before adClose and
                        // before the caller's onAdClosed.
                        AgentBridge.cacheAd();
                        AgentBridge.adClose("Interstitial");
                        if (interstitialCallback != null){
                            interstitialCallback.onAdClosed();
                        }
                    }
                });
                AdOperateManager.getInstance().countRequest(mAdSid);
                mVivoInterstitialAd.loadAd();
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
        // No price is read from the SDK, so the result is always 0.
        return 0;
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        mPositionName = positionName;
        this.interstitialCallback = callback;
        if (mVivoInterstitialAd != null && hasInterstitialCache){
            // Cleared before showAd, so a second call while this ad is on screen does not show it
            // again.
            hasInterstitialCache = false;
            mVivoInterstitialAd.showAd();
        }
    }

    @Override
    public void showInterstitialT(String positionName, InterstitialCallback callback, FrameLayout layout) {

    }

    @Override
    public void cacheRewardVideo(JSONObject config) {
        hasRewardVideoCache = false;
        String codeId = config.optString("codeId");
        mRewardAdSid = config.optString("adSid");

        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdParams.Builder builder = new AdParams.Builder(codeId);
                LogInfo.info("vivoCodeId" + codeId);
                mVivoVideoAd = new UnifiedVivoRewardVideoAd(SdkInfo.getActivity(), builder.build(), new UnifiedVivoRewardVideoAdListener() {

                    @Override
                    public void onAdReady() {
                        LogInfo.info("VideoAd-onAdReady");
                        hasRewardVideoCache = true;
                        //缓存计数
                        AdOperateManager.getInstance().countFill(mRewardAdSid);
                        // Resets AgentBridge's retry state for the "vivo" rewarded video after
                        // counting the fill.
                        AgentBridge.resetTryCache("vivo", "RVideo");
                    }

                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        LogInfo.error("VideoAd-onAdFailed" + vivoAdError.getMsg() + vivoAdError.getCode());
                        // A failed load is reported only to AgentBridge, and rewardCallback is not
                        // called here.
                        AgentBridge.cacheAd("vivo", "RVideo");
                    }

                    @Override
                    public void onAdShow() {
                        //视频播放开始后的回调 此时已经成功展示
                        LogInfo.info("VideoAd-onAdShow");
                        if (rewardCallback != null){
                            rewardCallback.onAdShow(0);
                        }
                        //展示计数
                        AdOperateManager.getInstance().countShow(mRewardPositionName, mRewardAdSid);
                    }

                    @Override
                    public void onAdClick() {
                        // 视频点击回调
                    }

                    @Override
                    public void onAdClose() {
                        //视频关闭回调
                        LogInfo.info("VideoAd-onAdClose");
                        // As with the interstitial, AgentBridge.cacheAd() runs before adClose and
                        // before the caller's onAdClose.
                        AgentBridge.cacheAd();
                        AgentBridge.adClose("RVideo");
                        if (rewardCallback != null) {
                            rewardCallback.onAdClose();
                        }
                    }

                    @Override
                    public void onRewardVerify() {
                        LogInfo.info("VideoAd-onRewardVerify");
                        // 奖励回调
                        if (rewardCallback != null){
                            rewardCallback.onVideoComplete();
                            rewardCallback.onReward(mRewardPositionName, "reward", 1);
                        }
                    }

                });
                AdOperateManager.getInstance().countRequest(mRewardAdSid);
                // Every playback event is only logged, except onVideoError. That one asks
                // AgentBridge for another rewarded load, then reports code 0 with the SDK error
                // text.
                mVivoVideoAd.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        LogInfo.error("VideoAd-onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        LogInfo.error("VideoAd-onVideoPause");
                    }

                    @Override
                    public void onVideoPlay() {
                        LogInfo.error("VideoAd-onVideoPlay");
                    }

                    @Override
                    public void onVideoError(VivoAdError vivoAdError) {
                        LogInfo.error("VideoAd-:onVideoError" + vivoAdError);
                        AgentBridge.cacheAd("vivo", "RVideo");
                        if (rewardCallback != null) {
                            rewardCallback.onVideoError(0, vivoAdError.toString());
                        }
                    }

                    @Override
                    public void onVideoCompletion() {
                        LogInfo.error("VideoAd-:onVideoCompletion");
                    }

                    @Override
                    public void onVideoCached() {
                        LogInfo.error("VideoAd-:onVideoCached");
                    }

                });
                mVivoVideoAd.loadAd();
            }
        });


    }

    @Override
    public boolean hasRewardVideoCache() {
        // Also false after any show, because showRewardVideo sets mVivoVideoAd to null.
        return mVivoVideoAd != null && hasRewardVideoCache;
    }

    @Override
    public double getRewardVideoEcpm() {
        return 0;
    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {
        LogInfo.info("show vivo reward");
        mRewardPositionName = positionName;
        rewardCallback = callback;
        if (mVivoVideoAd != null) {
            mVivoVideoAd.showAd(SdkInfo.getActivity());
            mVivoVideoAd = null;
        }
    }

    /**
     * 全屏视频
     */
    @Override
    public void showFullVideoAd(String positionName, MessageCallback messageCallback){

    }

    @Override
    public void showAd() {

    }

    /**
     * 缓存Banner广告
     */
    @Override
    public void cacheBanner(JSONObject config){
    }

    /**
     * Banner广告是否有缓存
     */
    @Override
    public boolean hasBannerCache(){
        // Banners are built and loaded inside showBanner, so this always returns true.
        return true;
    }

    @Override
    public void showBanner(JSONObject config, ViewGroup frameLayout, FrameLayout wrapBanner) {
        // Cleared first, so a close from the new banner reaches AgentBridge.clearBanner unless
        // destroyBanner runs afterwards.
        triggerDestroy = false;
        LogInfo.info("showBanner triggerDestroy:" + triggerDestroy);
        mFrameLayout = frameLayout;
        mWrapBanner = wrapBanner;
        mBannerPositionName = config.optString("positionName");
        mBannerAdSid = config.optString("adSid");
        String codeId = config.optString("codeId");

        AdOperateManager.getInstance().countRequest(mBannerAdSid);

        // 创建广告位加载参数
        AdParams.Builder builder = new AdParams.Builder(codeId);
        builder.setRefreshIntervalSeconds(30);// 30秒
        // Only one banner object is kept, and the previous one is destroyed before the field is
        // overwritten.
        if (mVivoBanner != null) {
            mVivoBanner.destroy();
        }
        mVivoBanner = new UnifiedVivoBannerAd(SdkInfo.getActivity(), builder.build(),
                new UnifiedVivoBannerAdListener() {
                    @Override
                    public void onAdReady(@NonNull View bannerView) {
                        // 广告加载成功后，将广告布局添加到容器中
                        LogInfo.info("onAdReady");
                        adView = bannerView;
                        AdOperateManager.getInstance().countFill(mBannerAdSid);

                        // Emptied before adding, so the wrap layout holds at most this one banner
                        // view.
                        mWrapBanner.removeAllViews();
                        if (adView != null) {
                            mWrapBanner.addView(adView);
                        }
                    }

                    @Override
                    public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                        // 广告加载失败回调 （code,msg）
                        LogInfo.error("vivo banner error:" + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                        // On failure, the stored position and outer container go to
                        // AgentBridge.showBanner.
                        AgentBridge.showBanner(mBannerPositionName, mFrameLayout);
                    }

                    @Override
                    public void onAdShow() {
                        // 广告展现回调
                        AdOperateManager.getInstance().countShow(mBannerPositionName, mBannerAdSid);
                        // A show counts as success for the retry logic, so AgentBridge's
                        // show-retry state for "Banner" is reset here.
                        AgentBridge.resetTryShow("vivo", "Banner");
                    }

                    @Override
                    public void onAdClick() {
                        // 广告点击回调
                        AdOperateManager.getInstance().countClick(mBannerPositionName, mBannerAdSid);
                    }

                    @Override
                    public void onAdClose() {
                        LogInfo.info("vivo banner closed");
                        // 广告关闭回调，一般在该回调中移除广告视图容器
                        if(!triggerDestroy){
                            AgentBridge.clearBanner();
                        }

                    }
                });
        mVivoBanner.loadAd();
    }

    @Override
    public void destroyBanner() {
        LogInfo.info("destroy mVivoBanner:" + mVivoBanner);
        if (mVivoBanner != null){
            triggerDestroy = true;
            LogInfo.info("triggerDestroy:" + triggerDestroy);
            mVivoBanner.destroy();
        }
    }

    @Override
    public void showSplash(JSONObject config) {
        String positionName = config.optString("positionName");
        String adSid = config.optString("adSid");

        String appId = config.optString("appId");
        String posId = config.optString("codeId");

        AdOperateManager.getInstance().countRequest(adSid);
        LogInfo.info("show vivo splash");

        Intent intent = new Intent(SdkInfo.getActivity(), SplashActivity.class);

        intent.putExtra("app_id", appId);
        intent.putExtra("pos_id", posId);
        intent.putExtra("positionName", positionName);
        intent.putExtra("adSid", adSid);
        SdkInfo.getActivity().startActivity(intent);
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
        // Message ads are not offered by this adapter, so this always returns false.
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

    /**
     * Plain storage for the flags behind the CacheAdUtil try-cache and try-show getters and
     * setters.
     */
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
