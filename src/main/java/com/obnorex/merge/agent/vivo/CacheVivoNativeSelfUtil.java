/*
 * Adapts vivo's self-rendered native ads to the CacheAdUtil contract for three placements: a
 * cached interstitial shown in NativeInterstitialActivity, a cached message ad drawn into a
 * caller's FrameLayout, and a banner that is requested at show time and re-requested every 30
 * seconds. Each load builds a one-ad NativeAdParams and reports request, fill, show and click
 * counts to AdOperateManager. On failure it hands control back to AgentBridge under the key
 * "vivoNativeSelf". Loaded interstitial and message responses sit in fields until a show path
 * takes them and clears the slot, so a stored response is handed out once. Rendering inflates a
 * layout, fills it from the NativeResponse, marks it with the ad logo or tag, attaches it and then
 * registers it with the response.
 */
package com.obnorex.merge.agent.vivo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minigame.lib_vivo.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity;
import com.obnorex.merge.agent.vivo.util.DensityUtils;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

import org.json.JSONObject;

/**
 * Banner and message state live in instance fields; the interstitial response and callback are
 * static, so they are shared by every instance and reachable from NativeInterstitialActivity.
 */
public class CacheVivoNativeSelfUtil implements CacheAdUtil {

    /**
     * Log tag used only by the video playback listener in showVideo; all other logging goes
     * through LogInfo.
     */
    private static final String TAG = "nativeMessage";

    /**
     * Flags stored for the caller through getTryCache/setTryCache and getTryShow/setTryShow;
     * nothing in this class reads them itself.
     */
    private boolean mTryCache;
    private boolean mTryShow;
    /**
     * Video view picked by showVideo, overwritten on each video render.
     */
    private NativeVideoView videoView;
    /**
     * Interstitial ad id from the latest cacheInterstitialAd call; used in every interstitial
     * count and passed to the activity as the "adSid" extra.
     */
    String mAdSid;
    /**
     * Message ad id from the latest cacheMessageAd call, used in the message request, fill, show
     * and click counts.
     */
    String mMessageAdSid;
    /**
     * Parent view set by showMessageAd; the message layout is added into it.
     */
    FrameLayout mMessageContainer;
    /**
     * Cached message ad: set on a successful load, replaced by a later load, and cleared once
     * showMessageAd renders it, which is what hasMessageCache reports.
     */
    NativeResponse mNativeResponse;
    /**
     * Column built by addFiveElement holding the app name/version/size line and the developer
     * line.
     */
    LinearLayout mFiveLayout;
    /**
     * Interstitial position from the latest showInterstitial, used in show and click counts.
     */
    String mPositionName;
    String mMessagePositionName;
    String mBannerPositionName;
    /**
     * Main-thread handler that reloads the banner on any message it receives; renderBanner posts
     * what=1 after 30 s, and destroyBanner and the close button remove those messages. While it is
     * null no refresh is scheduled.
     */
    Handler bannerHandler;
    /**
     * Outer banner parent from showBanner, handed to AgentBridge.showBanner when this network has
     * no banner to fill.
     */
    ViewGroup mFrameLayout;
    String mBannerCodeId;
    /**
     * Container the banner is rendered into; renderBanner empties it before each render.
     */
    FrameLayout mExpressContainer;
    String mBannerAdSid;
    /**
     * Set by showMessageAd; it also receives the banner's empty-list failure.
     */
    MessageCallback messageCallback;
    /**
     * Last params object built by createLogoLayout.
     */
    private FrameLayout.LayoutParams mLogoLayout = null;
    /**
     * 0 places the message ad at the top, any other value at the bottom.
     */
    int topOrBottom;
    /**
     * Static cached interstitial shared with NativeInterstitialActivity; taken and cleared by
     * getAdInterstitialItem.
     */
    static NativeResponse mInterstitialNativeResponse;
    /**
     * Static so the load listener and the activity both see the callback from the latest
     * showInterstitial; it stays null until then, so failures before the first show reach no
     * callback.
     */
    static InterstitialCallback interstitialCallback;

    @Override
    public void init(JSONObject jsonObject) {

    }

    @Override
    public void cacheRewardVideo(JSONObject jsonObject) {

    }

    @Override
    public void cacheBanner(JSONObject jsonObject) {

    }

    @Override
    public void cacheInterstitialAd(JSONObject jsonObject) {
        // optString yields an empty string for a missing key, so a JSON without "codeId" still
        // builds a request.
        String interstitialCodeId = jsonObject.optString("codeId");
        mAdSid = jsonObject.optString("adSid");
        NativeAdParams.Builder builder = new NativeAdParams.Builder(interstitialCodeId);
        // Requests exactly one ad; the listener only ever reads the first list element.
        builder.setAdCount(1);
        builder.setUsePrivacyAndPermission(false);
        NativeAdParams adParams = builder.build();
        VivoNativeAd nativeAd = new VivoNativeAd(SdkInfo.getActivity(), adParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                LogInfo.info("native self interstitial onADLoaded");
                // A null list, an empty list or a null first element are all handled like a
                // no-fill.
                if (null != list && list.size() > 0 && list.get(0) != null) {
                    // Overwrites any response still cached from an earlier load.
                    mInterstitialNativeResponse = list.get(0);
                    // Fill is counted with the ad id only; show and click counts also carry the
                    // position set by showInterstitial.
                    AdOperateManager.getInstance().countFill(mAdSid);
                    AgentBridge.resetTryCache("vivoNativeSelf", "Interstitial");
                } else {

                    // Same fallback as onNoAD: AgentBridge.cacheAd is called again for the
                    // "Interstitial" kind, then the current callback, if any, hears the failure.
                    AgentBridge.cacheAd("vivoNativeSelf", "Interstitial");
                    if (interstitialCallback != null) {
                        interstitialCallback.onFail("ad list is null");
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogInfo.error("native self interstitial onNoAD:" + adError.getErrorMsg() + " " + adError.getErrorCode());
                AgentBridge.cacheAd("vivoNativeSelf", "Interstitial");
                if (interstitialCallback != null) {
                    interstitialCallback.onFail(adError.getErrorMsg());
                }
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                LogInfo.info("native self interstitial onClick");
                if (interstitialCallback != null) {
                    interstitialCallback.onAdClicked();
                }
                // mPositionName comes from the latest showInterstitial and mAdSid from the latest
                // cache call.
                AdOperateManager.getInstance().countClick(mPositionName, mAdSid);
                // Forwards to the interstitial screen through NativeInterstitialActivity's static
                // mNativeInterstitialActivity field, so this path expects that field to be set
                // when the click arrives.
                NativeInterstitialActivity.mNativeInterstitialActivity.adClick();
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                LogInfo.info("native self interstitial onAdShow");
                if (interstitialCallback != null) {
                    interstitialCallback.onAdShow(0);
                }
                AdOperateManager.getInstance().countShow(mPositionName, mAdSid);
                // Same static-field route as the click path, notifying the screen that the ad was
                // shown.
                NativeInterstitialActivity.mNativeInterstitialActivity.adShow();
            }
        });
        nativeAd.loadAd();
        // The request is counted once per call, whatever the outcome of the load.
        AdOperateManager.getInstance().countRequest(mAdSid);
        NativeInterstitialActivity.getControlClick();
        NativeInterstitialActivity.getMaxClick();
    }

    /**
     * Hands the cached interstitial to the caller and empties the slot, so a second call returns
     * null and hasInterstitialCache turns false until the next successful load.
     */
    public static NativeResponse getAdInterstitialItem() {
        NativeResponse nativeResponse = mInterstitialNativeResponse;
        mInterstitialNativeResponse = null;
        return nativeResponse;
    }

    @Override
    public boolean hasInterstitialCache() {
        return mInterstitialNativeResponse != null;
    }

    @Override
    public double getInterstitialEcpm() {
        // No price is reported for this network; both eCPM getters return 0.
        return 0;
    }

    @Override
    public double getRewardVideoEcpm() {
        return 0;
    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
    }

    @Override
    public boolean hasBannerCache() {
        // Reports true unconditionally: the banner is requested inside showBanner rather than
        // cached ahead of time.
        return true;
    }

    @Override
    public void showAd() {

    }

    /**
     * Lets NativeInterstitialActivity reach the callback stored by showInterstitial.
     */
    public static InterstitialCallback getInterstitialCallback() {
        return interstitialCallback;
    }

    @Override
    public void showInterstitial(String position, InterstitialCallback callback) {
        LogInfo.info("show vivo native interstitial");
        // Position and callback go into shared fields before the activity starts, so the load
        // listener's show and click callbacks use them.
        mPositionName = position;
        interstitialCallback = callback;
        // Only position and ad id travel as extras; the response itself stays in the static slot
        // that getAdInterstitialItem reads.
        Intent intent = new Intent(SdkInfo.getActivity(), NativeInterstitialActivity.class);
        intent.putExtra("positionName", mPositionName);
        intent.putExtra("adSid", mAdSid);
        SdkInfo.getActivity().startActivity(intent);
    }

    @Override
    public void showInterstitialT(String positionName, InterstitialCallback interstitialCallback, FrameLayout frameLayout) {

    }

    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback rewardVideoCallback) {

    }

    @Override
    public void showBanner(JSONObject jsonObject, ViewGroup frameLayout, FrameLayout expressContainer) {
        // Each call replaces the stored code id, position, ad id and both containers, and installs
        // a new refresh handler.
        mBannerCodeId = jsonObject.optString("codeId");
        mBannerPositionName = jsonObject.optString("positionName");
        mBannerAdSid = jsonObject.optString("adSid");
        mFrameLayout = frameLayout;
        mExpressContainer = expressContainer;
        // Any message, whatever its what value, triggers updateBanner on the main thread;
        // renderBanner sends what=1 after each successful render, forming a 30-second reload loop.
        bannerHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                updateBanner();
            }
        };
        // The first load runs immediately; later loads come from the handler.
        loadBannerAD(mBannerCodeId);
    }

    //更新banner数据
    public void updateBanner() {
        // Reuses the stored code id, so each refresh asks for the same slot that showBanner
        // configured.
        loadBannerAD(mBannerCodeId);
    }

    private void loadBannerAD(String bannerCodeId) {
        LogInfo.info("cache native banner ad:" + bannerCodeId);
        NativeAdParams.Builder builder = new NativeAdParams.Builder(bannerCodeId);
        builder.setAdCount(1);
        builder.setUsePrivacyAndPermission(false);
        NativeAdParams adParams = builder.build();
        VivoNativeAd nativeAd = new VivoNativeAd(SdkInfo.getActivity(), adParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                LogInfo.info("native self banner onADLoaded");
                // On fill the banner is drawn into mExpressContainer, not into mFrameLayout.
                if (null != list && list.size() > 0 && list.get(0) != null) {
                    renderBanner(list.get(0), mExpressContainer);
                    AdOperateManager.getInstance().countFill(mBannerAdSid);
                    AgentBridge.resetTryShow("vivoNativeSelf", "Banner");
                } else {
                    // No fill gives the banner back to AgentBridge with the outer container;
                    // renderBanner is not reached, so no further refresh is posted and the
                    // 30-second loop ends here.
                    AgentBridge.showBanner(mBannerPositionName, mFrameLayout);
                    if (messageCallback != null) {
                        // Reported through messageCallback, the callback last set by
                        // showMessageAd, which is null if no message ad was shown yet.
                        messageCallback.onFail("banner ad list is null");
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogInfo.error("native self banner onNoAD:" + adError.getErrorMsg() + " " + adError.getErrorCode());
                // Unlike the empty-list case, no callback is told about this failure.
                AgentBridge.showBanner(mBannerPositionName, mFrameLayout);
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                LogInfo.info("native self banner onClick");
                AdOperateManager.getInstance().countClick(mBannerPositionName, mBannerAdSid);
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                LogInfo.info("native self banner onAdShow");
                AdOperateManager.getInstance().countShow(mBannerPositionName, mBannerAdSid);
            }
        });
        nativeAd.loadAd();
        // Counted once per load, including each 30-second refresh.
        AdOperateManager.getInstance().countRequest(mBannerAdSid);
    }

    @Override
    public void destroyBanner() {
        // Removes pending what=1 messages, the only kind renderBanner posts; the handler is then
        // dropped so renderBanner schedules nothing more. A load already in flight can still
        // render once.
        if (bannerHandler != null) {
            bannerHandler.removeMessages(1);
        }
        bannerHandler = null;
    }


    private void renderBanner(NativeResponse nativeResponse, ViewGroup frameLayout) {
        LogInfo.info("renderBanner...");
        // Clears the previous banner so each refresh replaces it rather than stacking a second
        // view.
        frameLayout.removeAllViews();
        // Inflated without a parent, so the root's XML layout params are not applied; addView
        // gives it default params.
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.vivo_native_self_banner, null);
        // 注册容器区域
        VivoNativeAdContainer adContainer = linearLayout.findViewById(R.id.vn_container);
        ImageView ivIcon = adContainer.findViewById(R.id.iv_icon);
        TextView tvTitle = adContainer.findViewById(R.id.tv_title);
        TextView tvDesc = adContainer.findViewById(R.id.tv_desc);
        Button btnClose = adContainer.findViewById(R.id.close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the refresh loop while keeping bannerHandler itself, then hides the banner
                // through SdkManager.
                if (bannerHandler != null) {
                    bannerHandler.removeMessages(1);
                }
                SdkManager.hideBanner();
            }
        });
        tvTitle.setText(nativeResponse.getTitle());
        tvDesc.setText(nativeResponse.getDesc());
        // Picasso loads the icon only when a URL is present; otherwise the layout's own image
        // stays.
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.with(SdkInfo.getActivity()).load(nativeResponse.getIconUrl()).into(ivIcon);
        }
        // 渲染广告的logo和tag部分
        renderAdLogoAndTag(nativeResponse, adContainer);

        // The view is attached before registerView, and only the VivoNativeAdContainer is
        // registered, with no button or video view.
        frameLayout.addView(linearLayout);

        nativeResponse.registerView(adContainer, null, null);
        RelativeLayout rlNativeContainer = linearLayout.findViewById(R.id.native_ad_container);

        DisplayMetrics dm = SdkInfo.getActivity().getResources().getDisplayMetrics();

        int width = 0;
        // Uses the shorter screen side so the banner has the same width in both orientations: a
        // 1080x2340 display gives 1080 in portrait, and 1080 again when landscape reports
        // 2340x1080.
        if (dm.widthPixels > dm.heightPixels) {
            width = dm.heightPixels;
        } else {
            width = dm.widthPixels;
        }
        LogInfo.info("width:" + width);
        // Width is written into the existing params object of native_ad_container.
        rlNativeContainer.getLayoutParams().width = width;
        // 30秒后刷新banner
        if (bannerHandler != null) {
            // Schedules the next reload 30000 ms after this render; skipped once destroyBanner has
            // nulled the handler.
            bannerHandler.sendEmptyMessageDelayed(1, 30000);
        }
    }

    @Override
    public void cacheMessageAd(JSONObject jsonObject) {
        String messageCodeId = jsonObject.optString("codeId");
        mMessageAdSid = jsonObject.optString("adSid");
        NativeAdParams.Builder builder = new NativeAdParams.Builder(messageCodeId);
        builder.setAdCount(1);
        builder.setUsePrivacyAndPermission(false);
        NativeAdParams adParams = builder.build();
        VivoNativeAd nativeAd = new VivoNativeAd(SdkInfo.getActivity(), adParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                LogInfo.info("native self message onADLoaded");
                // Same empty-list rule as the interstitial; a success replaces any message
                // response not yet shown.
                if (null != list && list.size() > 0 && list.get(0) != null) {
                    mNativeResponse = list.get(0);
                    AdOperateManager.getInstance().countFill(mMessageAdSid);
                    AgentBridge.resetTryCache("vivoNativeSelf", "Msg");
                } else {
                    // No fill calls AgentBridge.cacheAd again for the "Msg" kind and tells
                    // messageCallback, the one from the last showMessageAd, which is null before
                    // the first show.
                    AgentBridge.cacheAd("vivoNativeSelf", "Msg");
                    if (messageCallback != null) {
                        messageCallback.onFail("ad list is null");
                    }
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                LogInfo.error("native self message onNoAD:" + adError.getErrorMsg() + " " + adError.getErrorCode());
                AgentBridge.cacheAd("vivoNativeSelf", "Msg");
                if (messageCallback != null) {
                    messageCallback.onFail(adError.getErrorMsg());
                }
            }

            @Override
            public void onClick(NativeResponse nativeResponse) {
                LogInfo.info("native self message onClick");
                if (messageCallback != null) {
                    messageCallback.onAdClicked();
                }
                // Counts carry mMessagePositionName from the latest showMessageAd.
                AdOperateManager.getInstance().countClick(mMessagePositionName, mMessageAdSid);
            }

            @Override
            public void onAdShow(NativeResponse nativeResponse) {
                LogInfo.info("native self message onAdShow");
                if (messageCallback != null) {
                    messageCallback.onAdShow();
                }
                AdOperateManager.getInstance().countShow(mMessagePositionName, mMessageAdSid);
            }
        });
        nativeAd.loadAd();
        AdOperateManager.getInstance().countRequest(mMessageAdSid);
    }

    @Override
    public boolean hasMessageCache() {
        return mNativeResponse != null;
    }

    @Override
    public void showMessageAd(JSONObject jsonObject, FrameLayout messageContainer, MessageCallback callback) {
        // Callback and position are stored even when nothing is cached, so later load failures,
        // shows and clicks reach this callback.
        messageCallback = callback;
        mMessagePositionName = jsonObject.optString("positionName");
        topOrBottom = jsonObject.optInt("topOrBottom");
        mMessageContainer = messageContainer;
        // With no cached response nothing is added and no callback fires.
        if (mNativeResponse != null) {
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.vivo_native_self_message, null, false);
            Button btnClose = linearLayout.findViewById(R.id.close_btn);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Close notifies the callback, reports the "Msg" close to AgentBridge and asks
                    // SdkManager to hide the message view, in that order.
                    if (messageCallback != null) {
                        messageCallback.onAdClosed();
                    }
                    AgentBridge.adClose("Msg");
                    SdkManager.hideMessageAd();
                }
            });
            LinearLayout container = linearLayout.findViewById(R.id.fl_container);
            // The layout is chosen by material mode; the response is then cleared so it is shown
            // once and hasMessageCache turns false.
            doShowAd(mNativeResponse, container);
            mNativeResponse = null;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            // topOrBottom 0, which is also what optInt returns for a missing key, anchors the view
            // at the top; any other value anchors it at the bottom.
            if (topOrBottom == 0) {
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            } else {
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            }
            // Both margins come from SdkInfo in dp; in a FrameLayout the top margin shifts a
            // top-anchored child and the bottom margin a bottom-anchored one.
            layoutParams.topMargin = dip2px(SdkInfo.getActivity(), SdkInfo.getMessageTopMargin());
            layoutParams.bottomMargin = dip2px(SdkInfo.getActivity(), SdkInfo.getMessageBottomMargin());
            mMessageContainer.addView(linearLayout, layoutParams);
        }
    }


    @Override
    public void destroyMessageAd() {

    }

    @Override
    public void showFullVideoAd(String positionName, MessageCallback messageCallback) {

    }

    /**
     * Rounds to nearest by adding 0.5 before the cast: 15 dp at density 1.5 is 22.5, plus 0.5
     * gives 23.0, cast to 23. A null context returns the dp value unchanged.
     */
    public int dip2px(Context context, float dpValue) {
        if (null != context) {
            final float density = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * density + 0.5f);
        } else {
            return (int) (dpValue);
        }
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

    /**
     * 根据广告数据的内容，样式来处理具体的展示手段
     */
    private void doShowAd(NativeResponse baseAd, LinearLayout container) {
        // A null response renders nothing.
        if (baseAd != null) {
            LogInfo.error("material Mode:" + baseAd.getMaterialMode());
            // Material modes -1, 1, 2, 3 and 6 all use the large-image layout, 4 and 5 the video
            // layout; any other value adds nothing, and showMessageAd still adds the outer frame
            // with its close button.
            switch (baseAd.getMaterialMode()) {
                case -1:
                    showLargeImageAd(baseAd, container);
                    break;

                case 1:
                    showLargeImageAd(baseAd, container);
                    break;

                case 2:
                case 6:
                    showLargeImageAd(baseAd, container);
                    break;

                case 3:
                    showLargeImageAd(baseAd, container);
                    break;

                case 4:
                case 5:
                    showVideo(baseAd, container);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 展示视频物料
     */
    private void showVideo(NativeResponse nativeResponse, ViewGroup viewGroup) {
        // 用以注册区域
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.layout_stream_video, null);
        // Mode 5 uses the vertical video view; mode 4, the only other mode routed here, uses the
        // regular one.
        if (nativeResponse.getMaterialMode() == 5) {
            videoView = adView.findViewById(R.id.nvv_video_vertical);
        } else {
            videoView = adView.findViewById(R.id.nvv_video);
        }
        // The chosen view is made visible, and it is the one later passed to registerView and
        // started.
        videoView.setVisibility(View.VISIBLE);
        Button btnVideo = adView.findViewById(R.id.btn_install);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        tvTitle.setText(nativeResponse.getTitle());
        // 渲染广告的logo和tag部分
        renderAdLogoAndTag(nativeResponse, adView);

        // Attached to the parent before the privacy and logo params are bound and before
        // registration.
        viewGroup.addView(adView);

        // Privacy params sit 75 dp down at the top-left and logo params 10 dp in from the
        // top-left, both built new for this render.
        nativeResponse.bindPrivacyView(createPrivacyLayout());
        nativeResponse.bindLogoView(createLogoLayout());
        // Registers the whole container together with the install button and the video view, then
        // starts playback.
        nativeResponse.registerView(adView, btnVideo, videoView);
        videoView.start();

        // The listener only logs to TAG; playback events are not forwarded to any callback.
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.v(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.v(TAG, "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.v(TAG, "onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError error) {
                Log.v(TAG, "onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.v(TAG, "onVideoCached");
            }
        });
    }


    /**
     * 无图
     */
    private void showNoneImageAd(NativeResponse nativeResponse, ViewGroup viewGroup) {
        // Layout with icon, title and description, registered with no button or media view.
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.layout_stream_no_image, null);

        ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        TextView tvTitle = adView.findViewById(R.id.tv_title);
        TextView tvDesc = adView.findViewById(R.id.tv_desc);
        tvTitle.setText(nativeResponse.getTitle());
        tvDesc.setText(nativeResponse.getDesc());

        // Picasso loads the icon only when a URL is present.
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.with(SdkInfo.getActivity()).load(nativeResponse.getIconUrl()).into(ivIcon);
        }

        renderAdLogoAndTag(nativeResponse, adView);
        viewGroup.addView(adView);

        nativeResponse.registerView(adView, null, null);
    }


    /**
     * 单图小图
     */
    private void showTinyImageAd(NativeResponse nativeResponse, ViewGroup viewGroup) {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.layout_stream_tiny_image, null);


        ImageView ivImage = adView.findViewById(R.id.iv_image);
        TextView tvTitle = adView.findViewById(R.id.tv_title);

        // The first image URL is loaded only if the list exists, is non-empty and its first entry
        // is non-null.
        if (null != nativeResponse.getImgUrl() && nativeResponse.getImgUrl().size() > 0 && null != nativeResponse.getImgUrl().get(0)) {
            Picasso.with(SdkInfo.getActivity()).load(nativeResponse.getImgUrl().get(0)).into(ivImage);
        }
        tvTitle.setText(nativeResponse.getTitle());

        // 渲染广告的logo和tag部分
        renderAdLogoAndTag(nativeResponse, adView);

        viewGroup.addView(adView);
        nativeResponse.registerView(adView, null, null);
    }

    /**
     * Builds the message detail layout: a cover image sized after layout from the ad's image
     * dimensions, an icon, and either a plain title or an app info row depending on ad type.
     */
    private void showLargeImageAd(NativeResponse nativeResponse, ViewGroup viewGroup) {
        // 用以注册区域
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.vivo_native_self_message_detail, null);
        ImageView ivImage = adView.findViewById(R.id.iv_image);
        ImageView ivIcon = adView.findViewById(R.id.iv_icon);
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);
        Button btnInstall = adView.findViewById(R.id.btn_install);
        TextView tvTitle = adView.findViewById(R.id.tv_title);

        // 判断imageView是否绘制完成
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first, so the sizing below runs once, after the first layout pass
                // when ivImage has a measured width; below API 16 the older
                // removeGlobalOnLayoutListener name is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // 封面图适配的逻辑
                int originalWidth = nativeResponse.getImgDimensions()[0];
                int originalHeight = nativeResponse.getImgDimensions()[1];
                int imageViewWidth = ivImage.getMeasuredWidth();
                // Keeps the ad image's aspect ratio at the measured width: a 1000 px view and a
                // 1280x720 image give 1000/1280*720 = 562.5, rounded to 563 px.
                int imageViewHeight = Math.round(imageViewWidth / (float) originalWidth * originalHeight);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                // Height is written into the existing params object, then the cover URL is loaded
                // with noFade.
                layoutParams.height = imageViewHeight;
                LogInfo.error("imageViewHeight:" + imageViewHeight);

                // The cover is loaded only when the URL list is non-null and non-empty.
                if (null != nativeResponse.getImgUrl() && !nativeResponse.getImgUrl().isEmpty()) {
                    LogInfo.error("url:" + nativeResponse.getImgUrl().get(0));
                    Picasso.with(SdkInfo.getActivity())
                            .load(nativeResponse.getImgUrl().get(0))
                            .noFade()
                            .into(ivImage);
                }
            }
        });
        // ivIcon为开发者Icon
        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            // Picasso loads the icon only when an icon URL is present.
            Picasso.with(SdkInfo.getActivity()).load(nativeResponse.getIconUrl()).into(ivIcon);
        }

        // 根据广告类型，展示APP信息，或仅广告描述
        if (nativeResponse.getAdType() == 1) {
            // Ad type 1 hides the app info row and shows the title in tvTitle; every other type
            // hides tvTitle and puts the title in the app row.
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(nativeResponse.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitle.setText(nativeResponse.getTitle());
            // Within the app row, type 8 hides the install button; every other type styles it from
            // the app status in setButton.
            if (nativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(nativeResponse, btnInstall);
            }
        }
        // Only ad type 2 binds the privacy view.
        if (nativeResponse.getAdType() == 2) {
            nativeResponse.bindPrivacyView(createPrivacyLayout());
        }

        // 渲染广告的logo和tag部分
        renderAdLogoAndTag(nativeResponse, adView);

        viewGroup.addView(adView);
        // Logo params are bound after the view is attached; registration passes the container and
        // the install button, with no video view.
        nativeResponse.bindLogoView(createLogoLayout());
        nativeResponse.registerView(adView, btnInstall);
    }

    /**
     * 三张小图
     */
    private void showMultiImageAd(NativeResponse nativeResponse, ViewGroup viewGroup) {
        // 用以注册区域
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.layout_stream_multi_image, null);

        // All three image views get the same size after the first layout pass, and the listener
        // reads three image URLs.
        LinearLayout llMultiImage = adView.findViewById(R.id.ll_multi_image);

        ImageView ivImage = adView.findViewById(R.id.iv_image);
        ImageView ivImage1 = adView.findViewById(R.id.iv_image1);
        ImageView ivImage2 = adView.findViewById(R.id.iv_image2);
        LinearLayout llAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView tvAppTitle = adView.findViewById(R.id.tv_app_title);
        Button btnInstall = adView.findViewById(R.id.btn_install);

        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // 封面图适配的逻辑
                int originalWidth = nativeResponse.getImgDimensions()[0];
                int originalHeight = nativeResponse.getImgDimensions()[1];
                // 计算三张图片的高宽
                int imageWidth = (llMultiImage.getMeasuredWidth() - (dp2px(SdkInfo.getActivity(), 2))) / 3;
                int imageHeight = Math.round(imageWidth / (float) originalWidth * originalHeight);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                // 设置宽高比
                ivImage.setLayoutParams(layoutParams);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) ivImage1.getLayoutParams();
                layoutParams1.width = imageWidth;
                layoutParams1.height = imageHeight;
                // 设置宽高比
                ivImage1.setLayoutParams(layoutParams1);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) ivImage2.getLayoutParams();
                layoutParams2.width = imageWidth;
                layoutParams2.height = imageHeight;
                // 设置宽高比
                ivImage2.setLayoutParams(layoutParams2);

                // Reads entries 0 to 2 of getImgUrl without checks, so it expects a list of three
                // or more.
                Picasso.with(SdkInfo.getActivity())
                        .load(nativeResponse.getImgUrl().get(0))
                        .noFade()
                        .into(ivImage);

                Picasso.with(SdkInfo.getActivity())
                        .load(nativeResponse.getImgUrl().get(1))
                        .noFade()
                        .into(ivImage1);

                Picasso.with(SdkInfo.getActivity())
                        .load(nativeResponse.getImgUrl().get(2))
                        .noFade()
                        .into(ivImage2);
            }
        });

        // Same ad-type rule as the large-image layout, except type 1 has no separate title to fill
        // here.
        if (nativeResponse.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
        } else {
            tvAppTitle.setText(nativeResponse.getTitle());
            if (nativeResponse.getAdType() == 8) {
                btnInstall.setVisibility(View.GONE);
            } else {
                setButton(nativeResponse, btnInstall);
            }
        }

        // 渲染广告的logo和tag部分
        renderAdLogoAndTag(nativeResponse, adView);
        viewGroup.addView(adView);
        // Registers the container with no click button.
        nativeResponse.registerView(adView, null);
    }

    /**
     * Converts with the framework and truncates: 2 dp at density 3.0 gives 6.0, cast to 6; at 2.75
     * it gives 5.5, cast to 5. Unlike dip2px it does not round and needs a non-null context.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 根据应用状态设置按钮背景
     */
    private void setButton(NativeResponse nativeResponse, Button btnInstall) {
        // Status 0 gets bg_install_btn, 1 gets bg_open_btn, any other value bg_detail_btn; only
        // the background changes, not the button text.
        int appStatus = nativeResponse.getAPPStatus();


        switch (appStatus) {
            case 0:
                btnInstall.setBackgroundDrawable(SdkInfo.getActivity().getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1:
                btnInstall.setBackgroundDrawable(SdkInfo.getActivity().getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                btnInstall.setBackgroundDrawable(SdkInfo.getActivity().getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }

    /**
     * 渲染广告标识：优先logo图片，其次logo地址，最后文字
     */
    private void renderAdLogoAndTag(NativeResponse nativeResponse, View baseAdView) {
        // Every layout passed here must contain both views, since each branch toggles their
        // visibility.
        ImageView ivLogo = baseAdView.findViewById(R.id.iv_ad_mark_logo);
        TextView tvTag = baseAdView.findViewById(R.id.tv_ad_mark_text);
        if (null != nativeResponse.getAdLogo()) {
            ivLogo.setVisibility(View.VISIBLE);
            tvTag.setVisibility(View.GONE);
            ivLogo.setImageBitmap(nativeResponse.getAdLogo());
        } else if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
            ivLogo.setVisibility(View.VISIBLE);
            tvTag.setVisibility(View.GONE);
            Picasso.with(SdkInfo.getActivity()).load(nativeResponse.getAdMarkUrl()).into(ivLogo);
        } else {
            // Text fallback order: getAdMarkText, then getAdTag, then the built-in "广告" label.
            String tag = "广告";
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkText())) {
                tag = nativeResponse.getAdMarkText();
            } else if (!TextUtils.isEmpty(nativeResponse.getAdTag())) {
                tag = nativeResponse.getAdTag();
            }
            tvTag.setVisibility(View.VISIBLE);
            ivLogo.setVisibility(View.GONE);
            tvTag.setText(tag);
        }
    }

    /**
     * New params on each call: wrap content, 75 dp down from the top-left corner.
     */
    private FrameLayout.LayoutParams createPrivacyLayout() {
        FrameLayout.LayoutParams privacyLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        privacyLayout.topMargin = DensityUtils.dp2px(SdkInfo.getActivity(), 75);
        privacyLayout.gravity = Gravity.TOP | Gravity.LEFT;
        return privacyLayout;
    }

    /**
     * Also stored in mLogoLayout; each call replaces that field with a new object 10 dp in from
     * the top and left.
     */
    private FrameLayout.LayoutParams createLogoLayout() {
        mLogoLayout = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mLogoLayout.topMargin = DensityUtils.dp2px(SdkInfo.getActivity(), 10);
        mLogoLayout.leftMargin = DensityUtils.dp2px(SdkInfo.getActivity(), 10);
        mLogoLayout.gravity = Gravity.TOP | Gravity.LEFT;
        return mLogoLayout;
    }


    //添加五要素
    private void addFiveElement(NativeResponse response, ViewGroup frameLayout) {
        // Each call builds a new two-line column and replaces the mFiveLayout reference with it.
        mFiveLayout = new LinearLayout(SdkInfo.getActivity());
        mFiveLayout.setOrientation(LinearLayout.VERTICAL);
        TextView mName = new TextView(SdkInfo.getActivity());
        mName.setTextColor(Color.WHITE);
        TextView mDeveloper = new TextView(SdkInfo.getActivity());
        mDeveloper.setTextColor(Color.WHITE);
        mFiveLayout.addView(mName);
        mFiveLayout.addView(mDeveloper);
        // Without a response or app info the two lines are added empty.
        if (response != null && response.getAppMiitInfo() != null) {
            AppElement appMiitInfo = response.getAppMiitInfo();
            // The first line joins name, "V" plus version, and getSize() divided by 1024 with an
            // "MB" suffix: a size of 51200 divides to 50 before the suffix.
            mName.setText(appMiitInfo.getName() + " " + "V" + appMiitInfo.getVersionName() + " " + (appMiitInfo.getSize() / 1024) + "MB"); //应用名称+版本号+大小
            mDeveloper.setText(appMiitInfo.getDeveloper()); //开发者名称
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Placed 35 dp down and 10 dp in from the top-left, below the 10 dp position that
        // createLogoLayout uses.
        layoutParams.topMargin = dp2px(SdkInfo.getActivity(), 35);
        layoutParams.leftMargin = dp2px(SdkInfo.getActivity(), 10);
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        frameLayout.addView(mFiveLayout, layoutParams);
    }
}
