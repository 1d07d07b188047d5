/*
 * Schedules ad sources per ad type. init builds an ordered source list for each key of the "ads"
 * config. cacheAd() starts one load for each of Interstitial, RVideo and Msg that has nothing
 * cached, using the first source not yet tried. Sources report a failed load through
 * cacheAd(agent, type), which moves the load to the next source. The show methods use the first
 * source that holds a cache; otherwise they report failure to the callback and trigger caching.
 * Banner rotates through its sources using the tryShow flags, and Splash always uses the first
 * source.
 */
package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.vivo.CacheVivoIconUtil;
import com.obnorex.merge.agent.vivo.CacheVivoNativeSelfUtil;
import com.obnorex.merge.agent.vivo.CacheVivoNativeUtil;
import com.obnorex.merge.agent.vivo.CacheVivoUtil;
import com.obnorex.merge.agent.vivo.CacheVivoVUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告源调度：按配置顺序缓存、展示，失败时轮到下一个广告源
 */
public class AgentBridge {

    /**
     * Only these types are preloaded by cacheAd(); Banner and Splash are loaded when shown.
     */
    static final String[] CACHED_TYPES = {"Interstitial", "RVideo", "Msg"};

    /**
     * 广告类型 -> 按顺序排列的广告源
     */
    private static final Map<String, List<Source>> sources = new LinkedHashMap<>();

    /**
     * One configured source: the agent name from the config's "agent" key, the config itself, and
     * its own util instance, so two entries with the same agent keep separate flags.
     */
    static class Source {
        final String agent;
        final JSONObject config;
        final CacheAdUtil util;

        Source(String agent, JSONObject config, CacheAdUtil util) {
            this.agent = agent;
            this.config = config;
            this.util = util;
        }
    }

    /**
     * Example: {"RVideo":[{"agent":"vivo"},{"agent":"vivoV"}]} gives RVideo the two sources in
     * array order.
     */
    public static void init(JSONObject ads) {
        // Clearing first means a second init replaces the sources instead of adding to them.
        sources.clear();
        if (ads == null) {
            return;
        }
        JSONArray types = ads.names();
        for (int i = 0; types != null && i < types.length(); i++) {
            String type = types.optString(i);
            JSONArray array = ads.optJSONArray(type);
            List<Source> list = new ArrayList<>();
            for (int j = 0; array != null && j < array.length(); j++) {
                JSONObject config = array.optJSONObject(j);
                // A null array element or an unknown agent gives no util; it is logged and
                // skipped, so a valid source is initialised before it joins the list.
                CacheAdUtil util = config == null ? null : createUtil(config.optString("agent"));
                if (util == null) {
                    LogInfo.error("unknown ad source:" + config);
                    continue;
                }
                util.init(config);
                list.add(new Source(config.optString("agent"), config, util));
            }
            // A type whose entries are all invalid still maps to an empty list.
            sources.put(type, list);
        }
    }

    /**
     * Maps the config's agent name to a new util; a missing name arrives as "" and, like any
     * unknown name, yields null.
     */
    private static CacheAdUtil createUtil(String agent) {
        switch (agent) {
            case "vivo":
                return new CacheVivoUtil();
            case "vivoV":
                return new CacheVivoVUtil();
            case "vivoNative":
                return new CacheVivoNativeUtil();
            case "vivoNativeSelf":
                return new CacheVivoNativeSelfUtil();
            case "vivoIcon":
                return new CacheVivoIconUtil();
            default:
                return null;
        }
    }

    private static List<Source> sourcesOf(String type) {
        List<Source> list = sources.get(type);
        // An unknown type yields a fresh empty list, so callers simply loop zero times.
        return list != null ? list : new ArrayList<Source>();
    }

    /**
     * Any type other than Interstitial or RVideo is checked as a message ad, which is how "Msg" is
     * handled.
     */
    private static boolean hasCache(String type, CacheAdUtil util) {
        switch (type) {
            case "Interstitial":
                return util.hasInterstitialCache();
            case "RVideo":
                return util.hasRewardVideoCache();
            default:
                return util.hasMessageCache();
        }
    }

    private static void cache(String type, Source source) {
        LogInfo.info("cache " + type + " with " + source.agent);
        switch (type) {
            case "Interstitial":
                source.util.cacheInterstitialAd(source.config);
                break;
            case "RVideo":
                source.util.cacheRewardVideo(source.config);
                break;
            default:
                source.util.cacheMessageAd(source.config);
                break;
        }
    }

    /**
     * Returns the earliest source in config order whose tryCache flag is clear, or null if every
     * source has been tried.
     */
    private static Source firstUntried(String type) {
        for (Source source : sourcesOf(type)) {
            if (!source.util.getTryCache()) {
                return source;
            }
        }
        return null;
    }

    /**
     * 每种广告类型都没有缓存时，用第一个未尝试的广告源缓存
     */
    public static void cacheAd() {
        // At most one load starts per type per call, and none starts for a type that already has a
        // cached source.
        for (String type : CACHED_TYPES) {
            if (findCached(type) == null) {
                Source source = firstUntried(type);
                if (source != null) {
                    cache(type, source);
                }
            }
        }
    }

    /**
     * 广告源缓存失败：标记已尝试，换下一个；全部失败则清除标记
     */
    public static void cacheAd(String agent, String type) {
        // Every source with the failing agent is marked. Example with sources vivo and vivoV: when
        // vivo fails, vivoV loads next; when vivoV then fails, no source is untried and all flags
        // are cleared, so the next cacheAd() starts again from vivo.
        for (Source source : sourcesOf(type)) {
            if (source.agent.equals(agent)) {
                source.util.setTryCache(true);
            }
        }
        Source next = firstUntried(type);
        if (next != null) {
            cache(type, next);
        } else {
            resetTryCache(agent, type);
        }
    }

    /**
     * Clears the flag on every source of the type, whichever agent is named.
     */
    public static void resetTryCache(String agent, String type) {
        for (Source source : sourcesOf(type)) {
            source.util.setTryCache(false);
        }
    }

    /**
     * 由下一个未尝试的 Banner 广告源展示；全部尝试过则清除标记
     */
    public static void showBanner(String positionName, ViewGroup frameLayout) {
        // Each call shows the next untried source. With sources A and B, the calls show A, then B,
        // then nothing while the flags are cleared, then A again.
        for (Source source : sourcesOf("Banner")) {
            if (!source.util.getTryShow()) {
                source.util.setTryShow(true);
                // The container must really be a FrameLayout for this cast; SdkManager passes its
                // banner FrameLayout.
                source.util.showBanner(withPosition(source, positionName), frameLayout, (FrameLayout) frameLayout);
                return;
            }
        }
        // This reset also runs when the type has no sources.
        resetTryShow(null, "Banner");
    }

    public static void resetTryShow(String agent, String type) {
        for (Source source : sourcesOf(type)) {
            source.util.setTryShow(false);
        }
    }

    /**
     * Every banner source is told to destroy its banner, not only the one last shown.
     */
    public static void destroyBanner() {
        for (Source source : sourcesOf("Banner")) {
            source.util.destroyBanner();
        }
    }

    public static void destroyMessageAd() {
        for (Source source : sourcesOf("Msg")) {
            source.util.destroyMessageAd();
        }
    }

    /**
     * Goes through SdkManager so that the container views are removed as well.
     */
    public static void clearBanner() {
        SdkManager.hideBanner();
    }

    public static void setChannelUserId(String uid) {
        SdkInfo.channelUserId = uid;
    }

    public static void adClose(String type) {
        LogInfo.info("ad close:" + type);
    }

    public static void clickAdInterstitial() {
        LogInfo.info("ad click: Interstitial");
    }

    /**
     * Returns the first source in config order that reports a cache for the type, so earlier
     * sources take priority.
     */
    private static Source findCached(String type) {
        for (Source source : sourcesOf(type)) {
            if (hasCache(type, source.util)) {
                return source;
            }
        }
        return null;
    }

    /**
     * Works on a copy made by re-parsing the JSON text, so the stored config never keeps a
     * positionName; if that fails, the shared config is returned without it.
     */
    private static JSONObject withPosition(Source source, String positionName) {
        try {
            JSONObject config = new JSONObject(source.config.toString());
            config.put("positionName", positionName);
            return config;
        } catch (JSONException e) {
            return source.config;
        }
    }

    public static void showInterstitial(String positionName, InterstitialCallback callback) {
        Source source = findCached("Interstitial");
        if (source != null) {
            // Interstitial and reward video take the position name directly, while banner, message
            // and splash get it inside the config.
            source.util.showInterstitial(positionName, callback);
            return;
        }
        // Callbacks may be null; the failure is reported before a new load is started, so the next
        // call may succeed.
        if (callback != null) {
            callback.onFail("no interstitial ad cached");
        }
        cacheAd();
    }

    public static void showRewardVideo(String positionName, RewardVideoCallback callback) {
        Source source = findCached("RVideo");
        if (source != null) {
            source.util.showRewardVideo(positionName, callback);
            return;
        }
        if (callback != null) {
            callback.onVideoError(-1, "no reward video cached");
        }
        cacheAd();
    }

    public static void showMessageAd(String positionName, FrameLayout messageHolder, MessageCallback callback) {
        Source source = findCached("Msg");
        if (source != null) {
            source.util.showMessageAd(withPosition(source, positionName), messageHolder, callback);
            return;
        }
        if (callback != null) {
            callback.onFail("no message ad cached");
        }
        cacheAd();
    }

    public static void showSplash(String positionName) {
        // Splash ads are not preloaded; the first configured source shows one directly, and no
        // other source is tried.
        List<Source> list = sourcesOf("Splash");
        if (list.isEmpty()) {
            LogInfo.error("no splash ad source");
            return;
        }
        list.get(0).util.showSplash(withPosition(list.get(0), positionName));
    }
}
