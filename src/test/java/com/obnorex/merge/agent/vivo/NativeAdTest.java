package com.obnorex.merge.agent.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.minigame.lib_vivo.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.vivo.activityv.NativeExpressInterstitialActivity;
import com.obnorex.merge.agent.vivo.activityv.NativeInterstitialActivity;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.model.PosLog;
import com.obnorex.merge.model.UnitLog;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import example.gamesdk.api.SdkServer;

import java.lang.reflect.Field;
import java.net.BindException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLog;

/** The native ads (vivoNative, vivoNativeSelf, vivoIcon), each from SdkManager.init on the vivo ad stand-in. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class NativeAdTest {

    /**
     * Callback names in arrival order. Tests compare its toString, so order and repeats matter.
     * JUnit makes a fresh instance per test, so it starts empty.
     */
    private final List<String> events = new ArrayList<>();
    private Activity game;

    /**
     * One object serves both interstitial and message ads. Both onAdShow overloads record "show",
     * so assertions hold whichever one the SDK calls.
     */
    private class Callback implements InterstitialCallback, MessageCallback {
        public void onAdShow(int ecpm) { events.add("show"); }
        public void onAdShow() { events.add("show"); }
        public void onAdClicked() { events.add("click"); }
        public void onFail(String msg) { events.add("fail"); }
        public void onAdClosed() { events.add("closed"); }
    }

    private final Callback callback = new Callback();

    /**
     * The stats lists and the cached views are static and outlive a test. Without this, counts()
     * and the cached ads would carry over from the previous test.
     */
    @Before
    public void clear() {
        AdOperateManager.getInstance().adStats.clear();
        AdOperateManager.getInstance().posLogs.clear();
        CacheVivoNativeUtil.nativeExpressView = null;
        CacheVivoNativeUtil.nativeExpressViewMessage = null;
        CacheVivoNativeSelfUtil.mInterstitialNativeResponse = null;
    }

    // ---- each native ad ----

    @Test
    public void expressInterstitialShowsOnItsScreenAndClosesIt() throws Exception {
        start("Interstitial", source("vivoNative", "intn", ""));
        SdkManager.showInterstitial("pos-intn", callback);
        Activity screen = open(NativeExpressInterstitialActivity.class);
        View close = closeChild(screen.getWindow().getDecorView());
        // The close button sits directly inside the express view, so its parent is the ad itself.
        View ad = (View) close.getParent();
        assertTrue(ad instanceof VivoNativeExpressView);

        ad.performClick();
        close.performClick();
        assertTrue(screen.isFinishing());
        // Runs the callbacks posted on close before the events and counts are read.
        idle();
        assertEquals("[show, click, closed]", events.toString());
        // 2 requests and 2 fills: one cache at init plus the re-cache on close; 1 show and 1
        // click.
        assertEquals("2/2/1/1 1/1", counts("sid-intn", "pos-intn")); // re-cached on close
    }

    @Test
    public void expressMessageSitsAtTheBottomAndCloseIvEmptiesTheHolderForTheNext() throws Exception {
        ViewGroup holder = messageHolder(start("Msg", source("vivoNative", "msgn", ",topOrBottom:1")));
        SdkManager.showMessageAd("pos-msgn", callback);
        View ad = holder.getChildAt(0);
        assertPlace(Gravity.BOTTOM, ad);
        View view = ((ViewGroup) ad.findViewById(R.id.fl_container)).getChildAt(0);
        assertTrue(view instanceof VivoNativeExpressView);
        // Checked with contains rather than equals because "show" arrives twice, so the list is
        // cleared before the close checks.
        assertTrue(events.contains("show")); // twice today: on attach and from showMessageView
        events.clear();

        view.performClick();
        ad.findViewById(R.id.close_iv).performClick();
        assertEquals(0, holder.getChildCount());
        // A null parent is the sign that the express view was torn down.
        assertNull(view.getParent()); // destroyed
        assertEquals("[click, closed]", events.toString());
        assertEquals("2/1/1/1 1/1", counts("sid-msgn", "pos-msgn")); // re-cached on close

        // Lets the re-cache finish, so the second show finds a view instead of failing.
        idle();
        SdkManager.showMessageAd("pos-msgn", callback);
        assertEquals(1, holder.getChildCount());
        assertFalse(events.contains("fail"));
    }

    @Test
    public void selfRenderBannerShowsReloadsAfter30sClosesAndShowsAgain() throws Exception {
        VivoAdManager.putUpNativeAds("bans", new NativeResponse().setTitle("Banner A").setDesc("Desc A"));
        // Child 1 of the content view holds banners.
        ViewGroup holder = (ViewGroup) start("Banner", source("vivoNativeSelf", "bans", "")).getChildAt(1);
        SdkManager.showBanner("pos-bans");
        idle();
        assertEquals("Banner A", text(holder, R.id.tv_title));
        assertEquals("Desc A", text(holder, R.id.tv_desc));
        holder.findViewById(R.id.vn_container).performClick();
        assertEquals("1/1/1/1 1/1", counts("sid-bans", "pos-bans"));

        VivoAdManager.putUpNativeAds("bans", new NativeResponse().setTitle("Banner B"));
        // At 29 s the first banner is still shown; one more second reaches the 30 s reload.
        shadowOf(Looper.getMainLooper()).idleFor(29, TimeUnit.SECONDS);
        assertEquals("Banner A", text(holder, R.id.tv_title));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("Banner B", text(holder, R.id.tv_title));

        holder.findViewById(R.id.close).performClick();
        assertEquals(0, holder.getChildCount());
        // A full minute with no child shows the reload timer stopped on close.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        assertEquals(0, holder.getChildCount()); // no reload once closed
        // 2 requests, fills and shows: the first banner plus the 30 s reload; 1 click.
        assertEquals("2/2/2/1 2/1", counts("sid-bans", "pos-bans"));

        SdkManager.showBanner("pos-bans"); // a fill cleared the source's try-show mark
        idle();
        assertEquals("Banner B", text(holder, R.id.tv_title));
    }

    @Test
    public void selfRenderInterstitialRendersOnItsScreenAndClosesIt() throws Exception {
        VivoAdManager.putUpNativeAds("ints", new NativeResponse().setTitle("Int title").setDesc("Int desc"));
        start("Interstitial", source("vivoNativeSelf", "ints", ""));
        SdkManager.showInterstitial("pos-ints", callback);
        Activity screen = open(NativeInterstitialActivity.class);
        View root = screen.findViewById(android.R.id.content);
        assertEquals(1, find(root, "Int title").size());
        assertEquals(1, find(root, "Int desc").size());

        adContainer(screen).performClick();
        // Without click control, a click on the ad leaves the screen open.
        assertFalse(screen.isFinishing());
        find(root, "X").get(0).performClick();
        assertTrue(screen.isFinishing());
        idle();
        assertEquals("[show, click, closed]", events.toString());
        assertEquals("2/2/1/1 1/1", counts("sid-ints", "pos-ints")); // re-cached on close

        SdkManager.showInterstitial("pos-ints", callback);
        screen = open(NativeInterstitialActivity.class);
        // Back closes the screen too, adding only "show, closed".
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals("[show, click, closed, show, closed]", events.toString());
    }

    @Test
    public void selfRenderMessageShowsAWebsiteAdAtTheBottomAndCloses() throws Exception {
        // adType 1 with material mode 1 is a website ad, so the app info row stays hidden.
        VivoAdManager.putUpNativeAds("msgs", new NativeResponse().setTitle("Site").setMaterialMode(1).setAdType(1));
        ViewGroup holder = messageHolder(start("Msg", source("vivoNativeSelf", "msgs", ",topOrBottom:1")));
        SdkManager.showMessageAd("pos-msgs", callback);
        View ad = holder.getChildAt(0);
        assertPlace(Gravity.BOTTOM, ad);
        assertEquals("Site", text(ad, R.id.tv_title));
        assertEquals(View.GONE, ad.findViewById(R.id.ll_app_info).getVisibility());

        ((ViewGroup) ad.findViewById(R.id.fl_container)).getChildAt(0).performClick();
        ad.findViewById(R.id.close_btn).performClick();
        assertEquals(0, holder.getChildCount());
        assertEquals("[show, click, closed]", events.toString());
        assertEquals("2/1/1/1 1/1", counts("sid-msgs", "pos-msgs")); // re-cached on close
    }

    @Test
    public void floatIconShowsAtTheDefaultPlaceOrTheOffsetAndIsRemoved() throws Exception {
        ViewGroup content = start("Msg", source("vivoIcon", "icon", ""));
        SdkManager.showMessageAd("pos-icon", callback);
        idle();
        View icon = (View) closeChild(content).getParent();
        // With no offsets the icon sits at the end edge, vertically centred.
        assertEquals(Gravity.END | Gravity.CENTER_VERTICAL, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity);
        SdkManager.hideMessageAd();
        assertNull(icon.getParent());

        content = start("Msg", source("vivoIcon", "icon", ",offsetX:30,offsetY:40"));
        SdkManager.showMessageAd("pos-icon", callback);
        idle();
        icon = (View) closeChild(content).getParent();
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) icon.getLayoutParams();
        // Offsets switch the gravity to top-start. They are compared to the margins unscaled:
        // offsetX 30 gives leftMargin 30.
        assertEquals((Gravity.TOP | Gravity.START) + " 30/40", place.gravity + " " + place.leftMargin + "/" + place.topMargin);
        CacheVivoIconUtil.hideVivoFloatIconAd();
        assertNull(icon.getParent());
    }

    // ---- branches ----

    @Test
    public void messageAdsSitAtTheTopWhenTopOrBottomIsZero() throws Exception {
        // No topOrBottom key places the message at the top, as topOrBottom:0 does below.
        ViewGroup holder = messageHolder(start("Msg", source("vivoNative", "msgn-top", "")));
        SdkManager.showMessageAd("pos", callback);
        assertPlace(Gravity.TOP, holder.getChildAt(0));
        View express = (View) closeChild(holder).getParent();
        // The first view described "close" is the express view's own close button.
        closeChild(holder).performClick(); // the express view's own close
        assertEquals(0, holder.getChildCount());
        assertNull(express.getParent()); // destroyed
        assertTrue(events.contains("closed"));

        VivoAdManager.putUpNativeAds("msgs-top", new NativeResponse().setTitle("Top").setAdType(1));
        holder = messageHolder(start("Msg", source("vivoNativeSelf", "msgs-top", ",topOrBottom:0")));
        SdkManager.showMessageAd("pos", callback);
        assertPlace(Gravity.TOP, holder.getChildAt(0));
    }

    @Test
    public void selfRenderMessageRendersImageOrVideoByMaterialMode() throws Exception {
        StringBuilder got = new StringBuilder();
        // Modes -1, 1, 2, 3 and 6 render an image, 4 a video and 5 a vertical video; the expected
        // string below fixes this mapping.
        for (int mode : new int[]{-1, 1, 2, 3, 6, 4, 5}) {
            VivoAdManager.putUpNativeAds("msgm", new NativeResponse().setTitle("M").setMaterialMode(mode).setAdType(1));
            ViewGroup holder = messageHolder(start("Msg", source("vivoNativeSelf", "msgm", "")));
            // Cleared per mode so only this show's "onVideoStart" logs count as started.
            ShadowLog.clear();
            SdkManager.showMessageAd("pos", callback);
            idle();
            View ad = holder.getChildAt(0);
            got.append(mode).append(ad.findViewById(R.id.iv_Container) != null ? ":image"
                    : shown(ad, R.id.nvv_video_vertical) ? ":vertical video" : shown(ad, R.id.nvv_video) ? ":video" : ":none");
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("nativeMessage")) {
                got.append(item.msg.equals("onVideoStart") ? " started" : "");
            }
            got.append(", ");
        }
        assertEquals("-1:image, 1:image, 2:image, 3:image, 6:image, 4:video started, 5:vertical video started, ",
                got.toString());
    }

    @Test
    public void selfRenderMessageAppAdsShowAppTitleAndTheButtonOfTheAppStatus() throws Exception {
        StringBuilder got = new StringBuilder();
        // Pairs of {adType, appStatus}. Per the expected string: {2,0} gives install with privacy,
        // {3,1} open, {3,2} detail, {8,0} no button and no click.
        for (int[] typeAndStatus : new int[][]{{2, 0}, {3, 1}, {3, 2}, {8, 0}}) {
            VivoAdManager.putUpNativeAds("msga", new NativeResponse().setTitle("App").setMaterialMode(2)
                    .setAdType(typeAndStatus[0]).setAPPStatus(typeAndStatus[1]));
            ViewGroup holder = messageHolder(start("Msg", source("vivoNativeSelf", "msga", "")));
            events.clear();
            SdkManager.showMessageAd("pos", callback);
            View ad = holder.getChildAt(0);
            assertEquals(View.GONE, ad.findViewById(R.id.tv_title).getVisibility());
            assertEquals("App", text(ad, R.id.tv_app_title));
            View button = ad.findViewById(R.id.btn_install);
            // The button kind is told apart by the drawable resource its background was created
            // from.
            int background = shadowOf(button.getBackground()).getCreatedFromResId();
            // Only a visible button is clicked, so the hidden-button case records no click.
            if (button.getVisibility() == View.VISIBLE) {
                button.performClick();
            }
            got.append(button.getVisibility() == View.GONE ? "none"
                    : background == R.drawable.bg_install_btn ? "install"
                    : background == R.drawable.bg_open_btn ? "open"
                    : background == R.drawable.bg_detail_btn ? "detail" : "?")
                    .append(closeChild(ad, "privacy") != null ? "+privacy " : " ").append(events).append(", ");
        }
        assertEquals("install+privacy [show, click], open [show, click], detail [show, click], none [show], ",
                got.toString());
    }

    @Test
    public void selfRenderInterstitialKeepsItsSlotAndPositionWhenItsSourceAlsoShowsAMessage() throws Exception {
        VivoAdManager.putUpNativeAds("intm", new NativeResponse().setTitle("I"));
        VivoAdManager.putUpNativeAds("msgi", new NativeResponse().setTitle("M").setMaterialMode(1).setAdType(1));
        ViewGroup holder = messageHolder(start("Msg", ""));
        // Built directly rather than through SdkManager, so the interstitial and the message share
        // one util object.
        CacheVivoNativeSelfUtil util = new CacheVivoNativeSelfUtil();
        util.cacheInterstitialAd(new JSONObject(source("vivoNativeSelf", "intm", "")));
        util.cacheMessageAd(new JSONObject(source("vivoNativeSelf", "msgi", "")));
        idle();
        util.showInterstitial("pos-i", callback);
        util.showMessageAd(new JSONObject("{positionName:'pos-m'}"), (FrameLayout) holder, callback);
        open(NativeInterstitialActivity.class);
        // Each ad counts against its own adSid and position, even though both came from the same
        // util.
        assertEquals("1/1/1/0 1/0", counts("sid-intm", "pos-i"));
        assertEquals("1/1/1/0 1/0", counts("sid-msgi", "pos-m"));
    }

    @Test
    public void selfRenderBannerWithoutFillHandsOverToTheNextBannerSource() throws Exception {
        // No ads are put up under this code id, so the request gets no fill.
        VivoAdManager.putUpNativeAds("bans-none");
        ViewGroup holder = (ViewGroup) start("Banner", source("vivoNativeSelf", "bans-none", "") + ","
                + source("vivo", "ban", "")).getChildAt(1);
        SdkManager.showBanner("pos-ban");
        idle();
        assertNull(holder.findViewById(R.id.vn_container));
        assertEquals(1, find(holder, "ban").size()); // the vivo banner, labelled with its code id
        // 1 request with no fill, and no position log at all.
        assertEquals("1/0/0/0 -", counts("sid-bans-none", "pos-ban"));
        assertEquals("1/1/1/0 1/0", counts("sid-ban", "pos-ban"));
    }

    @Test
    public void selfRenderInterstitialClosesAtMaxClicksOnlyWithClickControl() throws Exception {
        SdkServer server = new SdkServer().putParam("csglh5", "{\"biz\":{\"controlClick\":true,\"maxClick\":2}}");
        startServer(server);
        try {
            VivoAdManager.putUpNativeAds("intc", new NativeResponse().setTitle("Ctl"));
            start("Interstitial", source("vivoNativeSelf", "intc", ""));
            // Waits until the screen's static click settings hold the server's answer before
            // showing.
            awaitClickControl(true, 2);
            SdkManager.showInterstitial("pos-intc", callback);
            Activity screen = open(NativeInterstitialActivity.class);
            adContainer(screen).performClick();
            assertFalse(screen.isFinishing());
            // Changing the answer now does not touch the open screen; its second click reaches
            // maxClick 2.
            server.putParam("csglh5", "{\"biz\":{\"controlClick\":false,\"maxClick\":1}}");
            adContainer(screen).performClick();
            assertTrue(screen.isFinishing()); // second click: the maximum

            awaitClickControl(false, 1); // fetched again by the re-cache on close
            SdkManager.showInterstitial("pos-intc", callback);
            screen = open(NativeInterstitialActivity.class);
            adContainer(screen).performClick();
            adContainer(screen).performClick();
            // With controlClick false, two clicks leave the screen open.
            assertFalse(screen.isFinishing());
            assertEquals("[show, click, click, closed, show, click, click]", events.toString());
        } finally {
            server.stop();
        }
    }

    // ---- helpers ----

    private static String source(String agent, String codeId, String more) {
        // The adSid is "sid-" plus the code id: "intn" gives "sid-intn". Any "more" text must
        // start with a comma. The JSON relies on org.json accepting single quotes and unquoted
        // keys.
        return "{agent:'" + agent + "',appId:'media001',codeId:'" + codeId + "',adSid:'sid-" + codeId + "'" + more + "}";
    }

    /** Starts the SDK on a new game Activity with a vivo splash source (it initialises the ad SDK) and these sources. */
    private ViewGroup start(String type, String sources) throws Exception {
        // A new Activity each time, so getNextStartedActivity only sees screens started by this
        // run.
        game = Robolectric.buildActivity(Activity.class).setup().get();
        game.setContentView(new FrameLayout(game));
        // These margins, 10 and 20, are the ones assertPlace expects.
        SdkManager.init(game, new JSONObject("{appId:'h5',messageTopMargin:10,messageBottomMargin:20,ads:{Splash:["
                + source("vivo", "spl001", "") + "]," + type + ":[" + sources + "]}}"));
        // Runs the caching posted to the main looper during init.
        idle();
        return game.findViewById(android.R.id.content);
    }

    private static ViewGroup messageHolder(ViewGroup content) {
        // Child 2 of the content view holds message ads.
        return (ViewGroup) content.getChildAt(2);
    }

    private <T extends Activity> T open(Class<T> screen) {
        // Taking the next started intent consumes it, so a later open sees the next screen.
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertPlace(int vertical, View ad) {
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) ad.getLayoutParams();
        float density = game.getResources().getDisplayMetrics().density;
        // Margins are dp rounded to pixels: at density 1.5, 10 and 20 become 15/30.
        assertEquals((vertical | Gravity.CENTER_HORIZONTAL) + " " + (int) (10 * density + 0.5f) + "/" + (int) (20 * density + 0.5f),
                place.gravity + " " + place.topMargin + "/" + place.bottomMargin);
    }

    private static View adContainer(Activity screen) {
        return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private static List<View> find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches on shown text, not on content descriptions.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static View closeChild(View root) {
        return closeChild(root, "close");
    }

    private static View closeChild(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Null when no view carries the description.
        return found.isEmpty() ? null : found.get(0);
    }

    /** "reqs/fills/shows/clicks" of the adSid, then "shows/clicks" of the position under it ("-" when none). */
    private static String counts(String adSid, String position) {
        // "-" stays when no log matches. If several match, the last one wins.
        String unit = "-";
        String pos = "-";
        for (UnitLog log : AdOperateManager.getInstance().adStats) {
            unit = log.adSid.equals(adSid) ? log.reqs + "/" + log.matcheds + "/" + log.impressions + "/" + log.clicks : unit;
        }
        for (PosLog log : AdOperateManager.getInstance().posLogs) {
            // Called on adSid so a log with a null adSid simply does not match.
            pos = adSid.equals(log.adSid) && position.equals(log.name) ? log.impressions + "/" + log.clicks : pos;
        }
        return unit + " " + pos;
    }

    /** The SDK server on 127.0.0.1:443; another test class may hold the port for a while. */
    private static void startServer(SdkServer server) throws Exception {
        // Up to 151 tries 200 ms apart, about 30 s, before the BindException is rethrown.
        for (int attempt = 0; ; attempt++) {
            try {
                server.start("127.0.0.1", 443, System.getProperty("javax.net.ssl.trustStore"),
                        System.getProperty("javax.net.ssl.trustStorePassword"));
                return;
            } catch (BindException busy) {
                if (attempt == 150) {
                    throw busy;
                }
                Thread.sleep(200);
            }
        }
    }

    /** Waits (bounded) until the click control the screen keeps is what the server answered. */
    private static void awaitClickControl(boolean control, int max) throws Exception {
        // The fields are static (read with a null target) and are set asynchronously when the
        // server answers.
        Field controlClick = NativeInterstitialActivity.class.getDeclaredField("controlClick");
        Field maxClick = NativeInterstitialActivity.class.getDeclaredField("maxClick");
        controlClick.setAccessible(true);
        maxClick.setAccessible(true);
        // Bounded at 300 × 50 ms, about 15 s. Each pass idles the main looper so posted callbacks
        // that apply the answer can run.
        for (int i = 0; i < 300 && (controlClick.getBoolean(null) != control || maxClick.getInt(null) != max); i++) {
            Thread.sleep(50);
            idle();
        }
        // One assertion so a failure shows both values.
        assertEquals(control + "/" + max, controlClick.getBoolean(null) + "/" + maxClick.getInt(null));
    }
}
