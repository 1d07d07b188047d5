/*
 * Contract each ad source implements for AgentBridge. AgentBridge calls init once with the
 * source's config, then the cache methods, the has-cache checks and the show and destroy methods.
 * The tryCache and tryShow flags are state each source stores but only AgentBridge reads and
 * writes, to rotate through sources.
 */
package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * 广告源接口：每个广告源一个实现
 */
public interface CacheAdUtil {
    void init(JSONObject config);

    void cacheBanner(JSONObject config);

    boolean hasBannerCache();

    void showBanner(JSONObject config, ViewGroup frameLayout, FrameLayout wrapBanner);

    void destroyBanner();

    void cacheInterstitialAd(JSONObject config);

    boolean hasInterstitialCache();

    double getInterstitialEcpm();

    void showInterstitial(String positionName, InterstitialCallback callback);

    void showInterstitialT(String positionName, InterstitialCallback callback, FrameLayout layout);

    void cacheRewardVideo(JSONObject config);

    boolean hasRewardVideoCache();

    /**
     * Sources that do not report an eCPM give 0.
     */
    default double getRewardVideoEcpm() {
        return 0;
    }

    void showRewardVideo(String positionName, RewardVideoCallback callback);

    void showFullVideoAd(String positionName, MessageCallback messageCallback);

    void cacheMessageAd(JSONObject config);

    boolean hasMessageCache();

    void showMessageAd(JSONObject config, FrameLayout wrapBanner, MessageCallback messageCallback);

    void destroyMessageAd();

    void showAd();

    /**
     * Does nothing unless the source overrides it; AgentBridge calls it only on the first Splash
     * source.
     */
    default void showSplash(JSONObject config) {
    }

    /**
     * Set by AgentBridge after a failed load and cleared when every source of the type has failed.
     */
    boolean getTryCache();

    void setTryCache(boolean tryCache);

    /**
     * Set by AgentBridge once the source has shown a banner in the current rotation.
     */
    boolean getTryShow();

    void setTryShow(boolean tryShow);
}
