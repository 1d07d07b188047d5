package com.ad.listener;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.ad.internal.kit.toutiao.compat.wrapper.BaseAdWrapper;
import com.bytedance.sdk.openadsdk.*;
import com.bytedance.sdk.openadsdk.TTAdNative.*;
import com.vivo.mobilead.util.k0;
import java.lang.reflect.*;
import java.util.*;
import org.junit.Test;

public class AdCallbackLoadTest {
    /**
     * One entry per listener call, in call order. Tests compare its toString.
     */
    final List<String> got = new ArrayList<>();

    /** Every TTAdNative listener; logs "[k0 reports since last call]method(arg)". */
    final Object l = proxy(TTAdNative.class.getDeclaredClasses(), (p, m, a) -> {
        // A no-argument method has null args and logs just its name. Only the first argument is
        // shown.
        got.add(k0.reports() + m.getName() + (a == null ? "" : "(" + show(a[0]) + ")"));
        // Cleared after each call, so each prefix holds only what k0.reports() gave since the
        // previous listener call.
        k0.clear();
        return null;
    });

    /**
     * One proxy implements all of TTAdNative's nested types, so l can be cast to any of the
     * listeners.
     */
    static Object proxy(Class<?>[] types, InvocationHandler h) {
        return Proxy.newProxyInstance(TTAdNative.class.getClassLoader(), types, h);
    }

    static <T> T ad(Class<T> type, String name) {
        // Every method, toString included, returns name, so the ad prints as its name, e.g. "B".
        return type.cast(proxy(new Class<?>[]{type}, (p, m, a) -> name));
    }

    /**
     * Lists are shown element by element. Wrappers are shown as SimpleName<ad,slot,type>. Anything
     * else, null included, is shown with String.valueOf.
     */
    static String show(Object o) {
        if (o instanceof List) {
            List<String> out = new ArrayList<>();
            for (Object x : (List<?>) o) out.add(show(x));
            return out.toString();
        }
        if (!(o instanceof BaseAdWrapper)) return String.valueOf(o);
        BaseAdWrapper<?> w = (BaseAdWrapper<?>) o;
        return o.getClass().getSimpleName() + "<" + w.getAd() + "," + w.getSlotId() + "," + w.getAdType() + ">";
    }

    @Test
    public void loadReportsThenPassesWrappedAds() {
        // Start from empty so the first prefix holds only this test's reports.
        k0.clear();
        BannerAdCallback b = new BannerAdCallback((BannerAdListener) l, "b", 1);
        b.onBannerAdLoad(ad(TTBannerAd.class, "B"));
        b.onBannerAdLoad(null);
        FullScreenVideoAdCallback f = new FullScreenVideoAdCallback((FullScreenVideoAdListener) l, "f", 2);
        f.onFullScreenVideoAdLoad(ad(TTFullScreenVideoAd.class, "F"));
        f.onFullScreenVideoAdLoad(null);
        InteractionAdCallback i = new InteractionAdCallback((InteractionAdListener) l, "i", 3);
        i.onInteractionAdLoad(ad(TTInteractionAd.class, "I"));
        i.onInteractionAdLoad(null);
        RewardVideoAdCallback r = new RewardVideoAdCallback((RewardVideoAdListener) l, "r", 4);
        r.onRewardVideoAdLoad(ad(TTRewardVideoAd.class, "R"));
        r.onRewardVideoAdLoad(null);
        SplashAdCallback s = new SplashAdCallback((SplashAdListener) l, "s", 5);
        s.onSplashAdLoad(ad(TTSplashAd.class, "S"));
        s.onSplashAdLoad(null);
        // Each load is prefixed by its own [slot/type]. A null ad reaches the listener as null,
        // not wrapped.
        assertEquals("[[b/1]onBannerAdLoad(BannerAdWrapper<B,b,1>), [b/1]onBannerAdLoad(null), "
                + "[f/2]onFullScreenVideoAdLoad(FullScreenVideoAdWrapper<F,f,2>), [f/2]onFullScreenVideoAdLoad(null), "
                + "[i/3]onInteractionAdLoad(InteractionAdWrapper<I,i,3>), [i/3]onInteractionAdLoad(null), "
                + "[r/4]onRewardVideoAdLoad(RewardVideoAdWrapper<R,r,4>), [r/4]onRewardVideoAdLoad(null), "
                + "[s/5]onSplashAdLoad(SplashAdWrapper<S,s,5>), [s/5]onSplashAdLoad(null)]", got.toString());

        // Start the list half from an empty log.
        got.clear();
        // Lists: order and nulls kept; null or empty gives [].
        DrawFeedAdCallback d = new DrawFeedAdCallback((DrawFeedAdListener) l, "d", 1);
        d.onDrawFeedAdLoad(asList(ad(TTDrawFeedAd.class, "D1"), null, ad(TTDrawFeedAd.class, "D2")));
        d.onDrawFeedAdLoad(null);
        FeedAdCallback g = new FeedAdCallback((FeedAdListener) l, "g", 2);
        g.onFeedAdLoad(asList(ad(TTFeedAd.class, "G1"), null, ad(TTFeedAd.class, "G2")));
        g.onFeedAdLoad(asList());
        NativeAdCallback n = new NativeAdCallback((NativeAdListener) l, "n", 3);
        n.onNativeAdLoad(asList(ad(TTNativeAd.class, "N1"), null, ad(TTNativeAd.class, "N2")));
        n.onNativeAdLoad(null);
        NativeExpressAdCallback e = new NativeExpressAdCallback((NativeExpressAdListener) l, "e", 4);
        e.onNativeExpressAdLoad(asList(ad(TTNativeExpressAd.class, "E1"), null, ad(TTNativeExpressAd.class, "E2")));
        e.onNativeExpressAdLoad(asList());
        // Order and null elements are kept. Both a null list and an empty list arrive as [].
        assertEquals("[[d/1]onDrawFeedAdLoad([DrawFeedAdWrapper<D1,d,1>, null, DrawFeedAdWrapper<D2,d,1>]), "
                + "[d/1]onDrawFeedAdLoad([]), [g/2]onFeedAdLoad([FeedAdWrapper<G1,g,2>, null, FeedAdWrapper<G2,g,2>]), "
                + "[g/2]onFeedAdLoad([]), [n/3]onNativeAdLoad([NativeAdWrapper<N1,n,3>, null, NativeAdWrapper<N2,n,3>]), "
                + "[n/3]onNativeAdLoad([]), [e/4]onNativeExpressAdLoad([NativeExpressAdWrapper<E1,e,4>, null, "
                + "NativeExpressAdWrapper<E2,e,4>]), [e/4]onNativeExpressAdLoad([])]", got.toString());
    }
}
