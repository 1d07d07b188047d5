/*
 * Adapts vivo native express (template) ads to the CacheAdUtil interface for the interstitial and
 * message slots; the banner, reward, splash and full-video methods load nothing. init starts the
 * vivo SDK once, guarded by the shared CacheVivoUtil.mHasInit flag. For interstitials,
 * cacheInterstitialAd loads on the UI thread and the ready view is kept in a static field; the
 * static getAdInterstitialItem hands that view out once, and showInterstitial starts
 * NativeExpressInterstitialActivity. For message ads, cacheMessageAd loads into a second static
 * field, and showMessageAd wraps that view in an inflated layout with a close button inside the
 * caller's container. Load, fill, show and click events are counted through AdOperateManager and
 * reported to AgentBridge.
 */
package com.obnorex.merge.agent.vivo;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.minigame.lib_vivo.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.NativeExpressInterstitialActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.json.JSONObject;

public class CacheVivoNativeUtil implements CacheAdUtil {

    /**
     * Interstitial loader; each loadInterstitialAD call replaces it.
     */
    UnifiedVivoNativeExpressAd nativeExpressAd;

    /**
     * Message-ad loader; showMessageAd clears it once the loaded view has been used.
     */
    UnifiedVivoNativeExpressAd nativeExpressAdMessage;

    ViewGroup mFrameLayout;

    String mAdSid;
    String mMessageAdSid;

    private boolean mTryCache;
    private boolean mTryShow;

    FrameLayout mWrapBanner;
    String mPositionName;
    String mMessagePositionName;
    MessageCallback messageCallback;
    String mBannerCodeId;
    String mBannerPositionName;
    String mBannerAdSid;
    /**
     * Static interstitial view waiting to be shown; non-null is exactly what hasInterstitialCache
     * reports, and getAdInterstitialItem takes and clears it.
     */
    static VivoNativeExpressView nativeExpressView;
    /**
     * Static message view set by the load listener; showMessageAd uses it once and then nulls it.
     */
    static VivoNativeExpressView nativeExpressViewMessage;
    /**
     * Static so that getInterstitialCallback can return it; the listener reads it when an event
     * fires, so events reach the callback from the latest showInterstitial.
     */
    static InterstitialCallback interstitialCallback;
    FrameLayout mExpressContainer;
    /**
     * Any value other than 0 is treated as bottom in showMessageView.
     */
    int topOrBottom; //0：在上   1：在下

    @Override
    public void init(JSONObject jsonObject) {
        // The flag is set before the SDK call starts, so any repeat call returns at once, even if
        // initialization later reports failure.
        if (!CacheVivoUtil.mHasInit) {
            CacheVivoUtil.mHasInit = true;

            final String appId = jsonObject.optString("appId");
            // Every permission query answers true, while location and IMEI are returned as null.
            final VAdConfig adConfig = new VAdConfig.Builder().setMediaId(appId).setDebug(false).setCustomController(new VCustomController() {
                @Override
                public boolean isCanUseLocation() {
                    return true;
                }

                @Override
                public VLocation getLocation() {
                    return null;
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return true;
                }

                @Override
                public String getImei() {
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
                public boolean isCanUseImsi() {
                    return true;
                }

                @Override
                public boolean isCanPersonalRecommend() {
                    return true;
                }
            }).build();
            // SDK initialization runs on the UI thread, inside a second runOnUiThread.
            SdkInfo.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LogInfo.info("vivo native init:" + appId);
                    SdkInfo.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogInfo.info("vivo init:" + appId);
                            // The Application context is passed, not the activity.
                            VivoAdManager.getInstance().init(SdkInfo.getActivity().getApplication(), adConfig, new VInitCallback() {
                                @Override
                                public void suceess() {
                                    // Success and failure are only logged; no state changes here,
                                    // so the mHasInit flag stays set either way.
                                    Log.d("SDKInit", "suceess");

                                }

                                @Override
                                public void failed(@NonNull VivoAdError vivoAdError) {
                                    Log.e("SDKInit", "failed: " + vivoAdError.toString());
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    public void cacheBanner(JSONObject jsonObject) {

    }

    @Override
    public void showBanner(JSONObject jsonObject, ViewGroup frameLayout, FrameLayout mWrapBanner) {
        // Only stores the containers and ids; no banner is requested, and hasBannerCache always
        // returns true.
        this.mFrameLayout = frameLayout;
        this.mWrapBanner = mWrapBanner;

        mBannerCodeId = jsonObject.optString("codeId");
        mBannerPositionName = jsonObject.optString("positionName");
        mBannerAdSid = jsonObject.optString("adSid");
    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void cacheInterstitialAd(JSONObject jsonObject) {
        String codeId = jsonObject.optString("codeId");
        // adSid goes into the field shared with the interstitial counters, while codeId is passed
        // straight to the loader.
        mAdSid = jsonObject.optString("adSid");
        loadInterstitialAD(codeId);
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        // Takes a position name, not a code id, because the ad was chosen at cache time; this
        // method does not check hasInterstitialCache itself.
        LogInfo.info("show vivo native interstitial");
        this.mPositionName = positionName;
        interstitialCallback = callback;
        Intent intent = new Intent(SdkInfo.getActivity(), NativeExpressInterstitialActivity.class);
        // The position name and ad sid are passed to the activity as extras.
        intent.putExtra("positionName", mPositionName);
        intent.putExtra("adSid", mAdSid);
        SdkInfo.getActivity().startActivity(intent);
    }

    /**
     * Returns the stored view and clears the static field, so a second call returns null and
     * hasInterstitialCache turns false until the next fill.
     */
    public static VivoNativeExpressView getAdInterstitialItem() {
        final VivoNativeExpressView nativeExpressItem = nativeExpressView;
        nativeExpressView = null;
        return nativeExpressItem;
    }

    @Override
    public void showInterstitialT(String codeId, InterstitialCallback interstitialCallback, FrameLayout wrapInterstitial) {

    }

    @Override
    public double getInterstitialEcpm() {
        return 0;
    }

    @Override
    public void cacheRewardVideo(JSONObject jsonObject) {

    }


    @Override
    public void showRewardVideo(String codeId, RewardVideoCallback callback) {

    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
    }

    @Override
    public void cacheMessageAd(JSONObject jsonObject) {
        String codeId = jsonObject.optString("codeId");
        mMessageAdSid = jsonObject.optString("adSid");
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // codeId is the local captured from cacheMessageAd, so each runnable loads the id
                // it was called with.
                AdParams.Builder adParamsBuilder = new AdParams.Builder(codeId);
                adParamsBuilder.setVideoPolicy(1);
                nativeExpressAdMessage = new UnifiedVivoNativeExpressAd(SdkInfo.getActivity(), adParamsBuilder.build(), new UnifiedVivoNativeExpressAdListener() {
                    @Override
                    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                        // A null ready view is ignored: no fill is counted and nothing is cached.
                        if (vivoNativeExpressView != null) {
                            nativeExpressViewMessage = vivoNativeExpressView;
                            AdOperateManager.getInstance().countFill(mMessageAdSid);
                            // A successful fill resets AgentBridge's retry state for the
                            // vivoNative message slot.
                            AgentBridge.resetTryCache("vivoNative", "Msg");
                        }
                    }

                    /**
                     * 广告加载失败
                     *
                     * @param vivoAdError 错误信息
                     */
                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        LogInfo.error("vivo native interstitial load fail:" + vivoAdError.getCode() + " " + vivoAdError.getMsg());

                        // On failure, AgentBridge.cacheAd is called with this agent and slot, and
                        // the message callback receives only the error text.
                        AgentBridge.cacheAd("vivoNative", "Msg");
                        if (messageCallback != null) {
                            messageCallback.onFail(vivoAdError.getMsg());
                        }
                    }

                    /**
                     * 广告点击回调
                     *
                     * @param view 被点击的模板广告view
                     */
                    @Override
                    public void onAdClick(VivoNativeExpressView view) {
                        if (messageCallback != null) {
                            messageCallback.onAdClicked();
                        }

                        AdOperateManager.getInstance().countClick(mMessagePositionName, mMessageAdSid);
                    }

                    /**
                     * 广告显示回调
                     *
                     * @param view 模板广告view
                     */
                    @Override
                    public void onAdShow(VivoNativeExpressView view) {
                        if (messageCallback != null) {
                            messageCallback.onAdShow();
                        }
                        AdOperateManager.getInstance().countShow(mMessagePositionName, mMessageAdSid);
                    }

                    /**
                     * 广告关闭回调
                     *
                     * @param view 模板广告view
                     */
                    @Override
                    public void onAdClose(VivoNativeExpressView view) {
                        if (messageCallback != null) {
                            messageCallback.onAdClosed();
                        }

                        // The closed view is destroyed before AgentBridge and SdkManager are told
                        // that the message ad is gone.
                        if (view != null) {
                            view.destroy();
                        }

                        AgentBridge.adClose("Msg");
                        SdkManager.hideMessageAd();
                    }
                });
                nativeExpressAdMessage.loadAd();

                // A request is counted as soon as loadAd is issued, whatever its outcome.
                AdOperateManager.getInstance().countRequest(mMessageAdSid);
            }
        });
    }

    @Override
    public boolean hasBannerCache() {
        // Fixed true, whatever showBanner has stored.
        return true;
    }

    @Override
    public boolean hasInterstitialCache() {
        return nativeExpressView != null;
    }

    @Override
    public boolean hasMessageCache() {
        // True between a ready message load and the next showMessageAd.
        return nativeExpressViewMessage != null;
    }

    @Override
    public void showMessageAd(JSONObject jsonObject, FrameLayout wrapBanner, MessageCallback callback) {
        this.messageCallback = callback;
        mMessagePositionName = jsonObject.optString("positionName");
        topOrBottom = jsonObject.optInt("topOrBottom");
        mExpressContainer = wrapBanner;
        // showMessageView does nothing when no view is cached, so no callback fires then. Both
        // fields are nulled afterwards, so each loaded view is shown at most once and a new
        // cacheMessageAd is needed.
        showMessageView(nativeExpressViewMessage);
        nativeExpressAdMessage = null;
        nativeExpressViewMessage = null;
    }

    @Override
    public void destroyMessageAd() {

    }

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }

    @Override
    public void setTryCache(boolean mTryCache) {
        this.mTryCache = mTryCache;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public void setTryShow(boolean mTryShow) {
        this.mTryShow = mTryShow;
    }

    @Override
    public void showAd() {

    }

    @Override
    public void showSplash(JSONObject jsonObject) {

    }

    private void showBannerAD(NativeResponse response) {


    }

    @Override
    public void showFullVideoAd(String codeId, MessageCallback callback) {

    }

    public void loadBannerAD(String codeId) {

    }

    /**
     * Runs on the UI thread; a later call replaces nativeExpressAd, and its ready view overwrites
     * any unshown one in nativeExpressView.
     */
    public void loadInterstitialAD(final String codeId) {
        SdkInfo.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdParams.Builder adParamsBuilder = new AdParams.Builder(codeId);
                adParamsBuilder.setVideoPolicy(1);
                nativeExpressAd = new UnifiedVivoNativeExpressAd(SdkInfo.getActivity(), adParamsBuilder.build(), new UnifiedVivoNativeExpressAdListener() {

                    @Override
                    public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
                        if (vivoNativeExpressView != null) {
                            nativeExpressView = vivoNativeExpressView;
                            AdOperateManager.getInstance().countFill(mAdSid);
                            // A successful fill resets AgentBridge's retry state for the
                            // vivoNative interstitial slot.
                            AgentBridge.resetTryCache("vivoNative", "Interstitial");
                        }
                    }

                    /**
                     * 广告加载失败
                     *
                     * @param vivoAdError 错误信息
                     */
                    @Override
                    public void onAdFailed(VivoAdError vivoAdError) {
                        LogInfo.error("vivo native interstitial load fail:" + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                        // Failure is handed to AgentBridge.cacheAd with this agent and slot before
                        // the current interstitial callback is told.
                        AgentBridge.cacheAd("vivoNative", "Interstitial");
                        if (interstitialCallback != null) {
                            interstitialCallback.onFail(vivoAdError.getMsg());
                        }
                    }

                    /**
                     * 广告点击回调
                     *
                     * @param view 被点击的模板广告view
                     */
                    @Override
                    public void onAdClick(VivoNativeExpressView view) {
                        LogInfo.info("vivo native interstitial onAdClick");
                    /*
                      广告点击事件回调
                     */
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClicked();
                        }

                        // Clicks are counted with the position name from the latest
                        // showInterstitial and the ad sid from the latest cacheInterstitialAd.
                        AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
                        AgentBridge.clickAdInterstitial();
                    }

                    /**
                     * 广告显示回调
                     *
                     * @param view 模板广告view
                     */
                    @Override
                    public void onAdShow(VivoNativeExpressView view) {
                        LogInfo.info("vivo native interstitial onAdShow");
                    /*
                      广告曝光成功回调
                     */
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdShow(0);
                        }

                        AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                    }

                    /**
                     * 广告关闭回调
                     *
                     * @param view 模板广告view
                     */
                    @Override
                    public void onAdClose(VivoNativeExpressView view) {
                        LogInfo.info("vivo native interstitial onAdClose");

                    /*
                      广告关闭回调
                     */
                        if (interstitialCallback != null) {
                            interstitialCallback.onAdClosed();
                        }

                        // After close, AgentBridge is asked to cache again and told that the
                        // interstitial closed, then the interstitial activity is finished through
                        // its static method.
                        AgentBridge.cacheAd();
                        AgentBridge.adClose("Interstitial");
                        NativeExpressInterstitialActivity.finishInterstitial();
                    }
                });
                nativeExpressAd.loadAd();

                AdOperateManager.getInstance().countRequest(mAdSid);
            }
        });
    }

    public static InterstitialCallback getInterstitialCallback() {
        return interstitialCallback;
    }

    /**
     * Builds the wrapper from vivo_native_express_message, puts the ad view in fl_container, and
     * wires close_iv so a tap destroys the ad view, empties the container and reports the close.
     */
    private void showMessageView(VivoNativeExpressView nativeAdView) {
        if (nativeAdView != null) {
            FrameLayout contentLayout = (FrameLayout) SdkInfo.getActivity().getLayoutInflater().inflate(R.layout.vivo_native_express_message, null);
            LinearLayout llContainer = contentLayout.findViewById(R.id.fl_container);
            llContainer.addView(nativeAdView);
            ImageView ivClose = contentLayout.findViewById(R.id.close_iv);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nativeAdView.destroy();
                    llContainer.removeAllViews();

                    if (messageCallback != null) {
                        messageCallback.onAdClosed();
                    }

                    AgentBridge.adClose("Msg");
                    SdkManager.hideMessageAd();
                }
            });
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // Gravity picks the edge: 0 places the ad at top centre, and any other value at bottom
            // centre.
            if (topOrBottom == 0) {
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            } else {
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
            }
            // Both margins are set; in a FrameLayout only the margin on the gravity's edge moves
            // the child, so the top margin applies to top placement and the bottom margin to
            // bottom placement.
            params.topMargin = dip2px(SdkInfo.getMessageTopMargin());
            params.bottomMargin = dip2px(SdkInfo.getMessageBottomMargin());
            // mExpressContainer is the wrapBanner passed to showMessageAd and must be non-null
            // here.
            mExpressContainer.addView(contentLayout, params);

            if (messageCallback != null) {
                // This reports display as soon as the view is attached; show counting happens only
                // in the load listener's onAdShow.
                messageCallback.onAdShow();
            }
        }
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 so positive values round to
     * nearest; for example 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which becomes 28.
     */
    public int dip2px(float dpValue) {
        final float scale = SdkInfo.getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
