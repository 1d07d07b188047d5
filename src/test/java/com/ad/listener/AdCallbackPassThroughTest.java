package com.ad.listener;

import static com.ad.listener.AdCallbackLoadTest.ad;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.*;
import com.bytedance.sdk.openadsdk.TTAdNative.*;
import com.vivo.mobilead.util.k0;
import org.junit.Test;

public class AdCallbackPassThroughTest {

    @Test
    public void cachedAndTimeoutPassThroughNullListenerSkipped() {
        k0.clear();
        // A fresh instance, so its log starts empty while sharing the recording listener.
        AdCallbackLoadTest log = new AdCallbackLoadTest();
        FullScreenVideoAdCallback f = new FullScreenVideoAdCallback((FullScreenVideoAdListener) log.l, "f", 2);
        f.onFullScreenVideoCached();
        f.onFullScreenVideoCached(ad(TTFullScreenVideoAd.class, "F"));
        RewardVideoAdCallback r = new RewardVideoAdCallback((RewardVideoAdListener) log.l, "r", 4);
        r.onRewardVideoCached();
        r.onRewardVideoCached(ad(TTRewardVideoAd.class, "R"));
        new SplashAdCallback((SplashAdListener) log.l, "s", 5).onTimeout();
        // The cached and timeout calls add nothing to the prefix, yet a cached ad is still wrapped
        // with its slot and type.
        assertEquals("[[]onFullScreenVideoCached, []onFullScreenVideoCached(FullScreenVideoAdWrapper<F,f,2>), "
                + "[]onRewardVideoCached, []onRewardVideoCached(RewardVideoAdWrapper<R,r,4>), []onTimeout]",
                log.got.toString());

        // No listener: no error, loads still reported.
        f = new FullScreenVideoAdCallback(null, "f", 2);
        f.onFullScreenVideoCached();
        f.onFullScreenVideoCached((TTFullScreenVideoAd) null);
        f.onFullScreenVideoAdLoad(null);
        r = new RewardVideoAdCallback(null, "r", 4);
        r.onRewardVideoCached();
        r.onRewardVideoCached((TTRewardVideoAd) null);
        r.onRewardVideoAdLoad(null);
        SplashAdCallback s = new SplashAdCallback(null, "s", 5);
        s.onTimeout();
        s.onSplashAdLoad(null);
        new BannerAdCallback(null, "b", 1).onBannerAdLoad(null);
        new InteractionAdCallback(null, "i", 3).onInteractionAdLoad(null);
        // A non-empty list with no listener must not fail either.
        new FeedAdCallback(null, "e", 6).onFeedAdLoad(asList(ad(TTFeedAd.class, "E")));
        new DrawFeedAdCallback(null, "d", 7).onDrawFeedAdLoad(null);
        new NativeAdCallback(null, "n", 8).onNativeAdLoad(null);
        new NativeExpressAdCallback(null, "x", 9).onNativeExpressAdLoad(null);
        // One report per load call, in call order, even though no listener exists.
        assertEquals("[f/2, r/4, s/5, b/1, i/3, e/6, d/7, n/8, x/9]", k0.reports().toString());
    }
}
