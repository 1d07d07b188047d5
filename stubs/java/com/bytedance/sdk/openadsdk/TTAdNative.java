// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): TTAdNative's load listeners, only the members the com.ad.listener callbacks override or call.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface TTAdNative {

    interface BannerAdListener {
        void onBannerAdLoad(TTBannerAd ad);
    }

    interface DrawFeedAdListener {
        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    interface FeedAdListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    interface FullScreenVideoAdListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    interface InteractionAdListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    interface NativeAdListener {
        void onNativeAdLoad(List<TTNativeAd> ads);
    }

    interface NativeExpressAdListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    interface RewardVideoAdListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    interface SplashAdListener {
        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
