package com.obnorex.merge.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.vivo.CacheVivoUtil;
import com.obnorex.merge.agent.vivo.activityv.SplashActivity;
import com.obnorex.merge.http.request.AdStatsRequest;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.model.PosLog;
import com.obnorex.merge.model.UnitLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    /**
     * The vivo interstitial source that loads and fills.
     */
    private static final String VIVO_INT = "{agent:'vivo',appId:'media001',codeId:'int001',adSid:'sid-int'}";
    /**
     * The vivoV agent source, used here as the video interstitial source.
     */
    private static final String VIVOV_INT = "{agent:'vivoV',appId:'media001',codeId:'intv001',adSid:'sid-intv'}";
    /**
     * An empty codeId makes the load fail, which the fallback tests rely on.
     */
    private static final String EMPTY_INT = "{agent:'vivo',appId:'media001',codeId:'',adSid:'sid-empty'}";
    private static final String EMPTY_V_INT = "{agent:'vivoV',appId:'media001',codeId:'',adSid:'sid-empty-v'}";

    private final List<String> events = new ArrayList<>();
    /**
     * A shared singleton, so its lists are cleared before each test.
     */
    private final AdOperateManager stats = AdOperateManager.getInstance();
    private Activity activity;

    private final InterstitialCallback interstitial = new InterstitialCallback() {
        public void onAdShow(int ecpm) { events.add("show " + ecpm); }
        public void onAdClicked() { events.add("click"); }
        public void onFail(String msg) { events.add("fail"); }
        public void onAdClosed() { events.add("closed"); }
    };

    private final RewardVideoCallback reward = new RewardVideoCallback() {
        public void onAdShow(int ecpm) { events.add("show " + ecpm); }
        public void onAdClose() { events.add("close"); }
        public void onVideoComplete() { events.add("complete"); }
        public void onReward(String positionName, String name, int amount) {
            events.add("reward " + positionName + " " + name + " " + amount);
        }
        public void onVideoError(int code, String msg) { events.add("error"); }
    };

    @Before
    public void clearStats() {
        stats.adStats.clear();
        stats.posLogs.clear();
    }

    /**
     * Starts the SDK and lets the first loads answer before the test goes on.
     */
    private void start(String ads) throws Exception {
        init(ads);
        idle();
    }

    /** Starts the SDK; the ad loads it begins are still to answer. */
    private void init(String ads) throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This view is content child 0. The SDK adds the banner holder at index 1 and the message
        // holder at index 2.
        activity.setContentView(new FrameLayout(activity));
        SdkManager.init(activity, new JSONObject().put("appId", "10086001").put("ads", new JSONObject(ads)));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A missing source returns an empty log, so its counts read 0 instead of failing.
     */
    private UnitLog unit(String adSid) {
        for (UnitLog log : stats.adStats) {
            if (log.adSid.equals(adSid)) {
                return log;
            }
        }
        return new UnitLog(adSid);
    }

    /** The interstitial shown over the game's content, above the SDK's banner and message holders. */
    private ViewGroup shownInterstitial() {
        // Index 3 follows the game view (0), the banner holder (1) and the message holder (2).
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(3);
    }

    private static void close(ViewGroup ad) {
        // Detaching proves the close removed the ad; idling lets the load that follows the close
        // answer.
        ad.getChildAt(1).performClick(); // its close child
        assertNull(ad.getParent());
        idle();
    }

    private ViewGroup bannerHolder() {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
    }

    /**
     * reqs and matcheds are 2: the start-up load plus the load after the close. The second show
     * works because the close already idled.
     */
    @Test
    public void interstitialShowsIsClickedClosesAndCachesAgain() throws Exception {
        start("{Interstitial:[" + VIVO_INT + "]}");
        SdkManager.showInterstitial("level_end", interstitial);
        ViewGroup ad = shownInterstitial();
        ad.performClick();
        close(ad);

        assertEquals("[show 0, click, closed]", events.toString());
        UnitLog log = unit("sid-int");
        assertEquals(2, log.reqs);
        assertEquals(2, log.matcheds);
        assertEquals(1, log.impressions);
        assertEquals(1, log.clicks);
        assertEquals("level_end", stats.posLogs.get(0).name);
        assertEquals(1, stats.posLogs.get(0).impressions);

        SdkManager.showInterstitial("level_end", interstitial);
        assertEquals("[show 0, click, closed, show 0]", events.toString());
    }

    @Test
    public void rewardVideoPlaysThroughAndCachesAgain() throws Exception {
        start("{RVideo:[{agent:'vivo',appId:'media001',codeId:'rv001',adSid:'sid-rv'}]}");
        SdkManager.showRewardVideo("revive", reward);
        idle();

        // Callbacks arrive in this order: show, complete, reward, close.
        assertEquals("[show 0, complete, reward revive reward 1, close]", events.toString());
        assertEquals(2, unit("sid-rv").reqs);
        assertEquals(1, unit("sid-rv").impressions);
    }

    @Test
    public void rewardVideoThatFailedOrIsStillLoadingGivesVideoError() throws Exception {
        start("{RVideo:[{agent:'vivo',appId:'media001',codeId:'',adSid:'sid-rv-empty'}]}");
        SdkManager.showRewardVideo("revive", reward);
        // The failed load gives an error at once, with no idle needed.
        assertEquals("[error]", events.toString());

        events.clear();
        init("{RVideo:[{agent:'vivo',appId:'media001',codeId:'rv001',adSid:'sid-rv'}]}");
        // Shown before idling, while the load is still unanswered, so it errors. After idle the
        // next show plays.
        SdkManager.showRewardVideo("revive", reward);
        idle();
        SdkManager.showRewardVideo("revive", reward);
        idle();
        assertEquals("[error, show 0, complete, reward revive reward 1, close]", events.toString());
    }

    @Test
    public void bannerLandsInTheHolderAndHides() throws Exception {
        start("{Banner:[{agent:'vivo',appId:'media001',codeId:'ban001',adSid:'sid-ban'}]}");
        SdkManager.showBanner("home");
        idle();

        // Exactly one banner view is in the holder. hideBanner leaves the holder empty.
        assertEquals(1, bannerHolder().getChildCount());
        assertEquals(1, unit("sid-ban").impressions);

        SdkManager.hideBanner();
        idle();
        assertEquals(0, bannerHolder().getChildCount());
    }

    @Test
    public void splashScreenShowsTheAdAndFinishes() throws Exception {
        start("{Splash:[{agent:'vivo',appId:'media001',codeId:'spl001',adSid:'sid-spl'}]}");
        SdkManager.showSplash("launch");
        // The splash runs as its own activity, taking codeId as pos_id and appId as app_id.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("spl001", intent.getStringExtra("pos_id"));
        assertEquals("media001", intent.getStringExtra("app_id"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        assertEquals(1, unit("sid-spl").impressions);
        assertEquals("launch", stats.posLogs.get(0).name);
        assertTrue(splash.isFinishing());

        // An empty pos_id still ends with the splash finishing.
        intent.putExtra("pos_id", "");
        SplashActivity failed = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idle();
        assertTrue(failed.isFinishing());
    }

    @Test
    public void videoInterstitialShowsIsClickedClosesAndCachesAgain() throws Exception {
        start("{Interstitial:[" + VIVOV_INT + "]}");
        SdkManager.showInterstitial("pause", interstitial);
        ViewGroup ad = shownInterstitial();
        ad.performClick();
        close(ad);

        assertEquals("[show 0, click, closed]", events.toString());
        UnitLog log = unit("sid-intv");
        // The matcheds/impressions/clicks counts, e.g. "2/1/1".
        assertEquals("2/1/1", log.matcheds + "/" + log.impressions + "/" + log.clicks);
    }

    @Test
    public void failedLoadFallsThroughToTheNextSource() throws Exception {
        start("{Interstitial:[" + EMPTY_INT + "," + VIVOV_INT + "]}");
        // On start the empty source is tried once and the next source fills.
        assertEquals(1, unit("sid-empty").reqs);
        assertEquals(1, unit("sid-intv").matcheds);

        // the ready ad cleared the marks: after the close the first source is tried again
        SdkManager.showInterstitial("pos", interstitial);
        close(shownInterstitial());
        assertEquals("[show 0, closed]", events.toString());
        // Both sources are requested again after the close, hence 2 each.
        assertEquals(2, unit("sid-empty").reqs);
        assertEquals(2, unit("sid-intv").reqs);
    }

    @Test
    public void marksAreClearedWhenEverySourceFailedAndAnEmptyShowFails() throws Exception {
        start("{Interstitial:[" + EMPTY_INT + "," + EMPTY_V_INT + "]}");
        assertEquals(1, unit("sid-empty").reqs);
        assertEquals(1, unit("sid-empty-v").reqs);

        SdkManager.showInterstitial("pos", interstitial);
        idle();
        // Both sources failed, so the show fails, and the new round requests the first source
        // again.
        assertEquals("[fail]", events.toString());
        assertEquals(2, unit("sid-empty").reqs);
    }

    @Test
    public void failedBannerIsShownByTheNextBannerSource() throws Exception {
        start("{Banner:[{agent:'vivo',appId:'media001',codeId:'',adSid:'sid-ban-empty'},"
                + "{agent:'vivo',appId:'media001',codeId:'ban002',adSid:'sid-ban2'}]}");
        SdkManager.showBanner("home");
        idle();
        assertEquals(1, unit("sid-ban2").impressions);
        assertEquals(1, bannerHolder().getChildCount());

        // the shown banner cleared the marks: the next banner starts with the first source again
        SdkManager.showBanner("home");
        idle();
        // The empty source is requested once per round: once at start, once again after the first
        // shown banner.
        assertEquals(2, unit("sid-ban-empty").reqs);
        assertEquals(2, unit("sid-ban2").impressions);
    }

    @Test
    public void oneVivoSourceCountsEachAdTypeUnderItsOwnSlotAndPosition() throws Exception {
        start("{Splash:[{agent:'vivo',appId:'media001',codeId:'spl001',adSid:'sid-spl'}]}");
        // Drives the vivo helper directly. The SDK was started with a splash source only, so no
        // other ad type was loaded before.
        CacheVivoUtil util = new CacheVivoUtil();
        util.cacheInterstitialAd(new JSONObject(VIVO_INT));
        util.cacheRewardVideo(new JSONObject("{codeId:'rv001',adSid:'sid-rv'}"));
        util.showBanner(new JSONObject("{codeId:'ban001',adSid:'sid-ban',positionName:'home'}"), bannerHolder(),
                (FrameLayout) bannerHolder());
        util.showSplash(new JSONObject("{codeId:'spl001',adSid:'sid-spl',positionName:'launch'}"));
        idle();
        util.showInterstitial("level_end", interstitial);
        util.showRewardVideo("revive", reward);
        idle();

        StringBuilder got = new StringBuilder();
        for (String adSid : new String[]{"sid-int", "sid-rv", "sid-ban"}) {
            UnitLog log = unit(adSid);
            got.append(log.reqs).append("/").append(log.matcheds).append("/").append(log.impressions).append(" ");
        }
        for (PosLog log : stats.posLogs) {
            got.append(log.name).append(":").append(log.adSid).append(" ");
        }
        // Each adSid counts exactly one request, fill and show. Position entries follow show
        // order.
        assertEquals("1/1/1 1/1/1 1/1/1 home:sid-ban level_end:sid-int revive:sid-rv ", got.toString());
        assertTrue(events.contains("reward revive reward 1"));
    }

    @Test
    public void statisticsAreKeptPerSourceAndPositionAndReported() throws Exception {
        // Source b is only requested, yet still gets its own unit log.
        stats.countRequest("a");
        stats.countFill("a");
        // A new position name adds a position entry. Impressions for a add up across positions to
        // 2.
        stats.countShow("p1", "a");
        stats.countShow("p2", "a");
        stats.countClick("p1", "a");
        stats.countRequest("b");

        assertEquals(2, stats.adStats.size());
        assertEquals(2, stats.posLogs.size());
        PosLog p1 = stats.posLogs.get(0);
        assertEquals("p1 1 1", p1.name + " " + p1.impressions + " " + p1.clicks);

        AdStatsRequest request = new AdStatsRequest();
        request.adStats = stats.adStats;
        request.posLogs = stats.posLogs;
        // The body nests unitLogs and posLogs under biz, in the order they were added.
        JSONObject biz = new JSONObject(request.buildBody()).getJSONObject("biz");
        JSONArray units = biz.getJSONArray("unitLogs");
        assertEquals("a", units.getJSONObject(0).getString("adSid"));
        assertEquals(1, units.getJSONObject(0).getInt("reqs"));
        assertEquals(1, units.getJSONObject(0).getInt("matcheds"));
        assertEquals(2, units.getJSONObject(0).getInt("impressions"));
        assertEquals(1, units.getJSONObject(0).getInt("clicks"));
        assertEquals(2, biz.getJSONArray("posLogs").length());
        assertEquals("p2", biz.getJSONArray("posLogs").getJSONObject(1).getString("name"));
    }
}
