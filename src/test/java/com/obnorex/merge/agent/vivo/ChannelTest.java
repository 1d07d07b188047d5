package com.obnorex.merge.agent.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.obnorex.merge.ChannelConfigCallBack;
import com.obnorex.merge.PayCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.vivo.util.Config;
import com.obnorex.merge.http.pay.SignUtil;
import com.obnorex.merge.http.pay.UnifiedOrderRequest;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import example.gamesdk.api.SdkServer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ChannelTest {

    /**
     * Two switches, one on and one off, used to see when the client forces them off.
     */
    private static final String SWITCH = "{\"code\":0,\"biz\":[{\"id\":1,\"switchStatus\":true},{\"id\":2,\"switchStatus\":false}]}";
    private static final String RATE = "{\"code\":0,\"biz\":{\"controlClick\":true,\"maxClick\":3}}";

    private final List<String> log = new ArrayList<>();
    private JSONObject got;
    private SdkServer server;

    /**
     * Runs before and after each test: stops the server and clears static vivo state and the user
     * id so tests don't leak into each other.
     */
    @Before
    @After
    public void reset() {
        if (server != null) {
            server.stop();
            server = null;
        }
        VivoUnionSDK.reset();
        Config.APP_ID = "";
        Config.APP_KEY = "";
        SdkInfo.channelUserId = "";
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null channelConfig makes the vivo keys come from the asset.
     */
    private Activity start(boolean audit, JSONObject channelConfig) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        SdkManager.init(activity, new JSONObject().put("appId", "7001").put("projectId", "p1").put("channel", "vivo")
                .put("isAudit", audit).put("channelConfig", channelConfig).put("ads", new JSONObject()));
        return activity;
    }

    private void login(String uid) {
        // A null uid means no account, so the login callback never runs.
        VivoUnionSDK.setAccount("player", uid, "token");
        SdkManager.login((type, id) -> log.add("login " + type + " " + id));
        idle();
    }

    private void pay() {
        SdkManager.pay("cp-1", 600, "order-1", "gems", "extra", new PayCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                log.add("ok " + code + " " + msg);
            }

            @Override
            public void onFail(int code, String msg) {
                log.add("fail " + code + " " + msg);
            }
        });
        idle();
    }

    private void serve() throws Exception {
        server = new SdkServer().putSwitch("7001", SWITCH).putParam("csgl7001", RATE);
        server.start("127.0.0.1", 443, System.getProperty("javax.net.ssl.trustStore"),
                System.getProperty("javax.net.ssl.trustStorePassword"));
    }

    /** The game switch (or, with gameSwitch false, the click rate) as the callback got it. */
    private JSONObject fetch(boolean gameSwitch, boolean debug) throws Exception {
        got = null;
        ChannelConfigCallBack callBack = result -> got = result;
        if (gameSwitch) {
            SdkManager.getGameSwitch(callBack, debug);
        } else {
            SdkManager.getClickRate(callBack);
        }
        // Polls for up to 4 s (200 × 20 ms), idling the main looper each round so posted work
        // runs.
        for (int i = 0; i < 200 && got == null; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotNull("no answer", got);
        return got;
    }

    @Test
    public void initTakesVivoKeysFromChannelConfigElseAsset() throws Exception {
        start(false, new JSONObject().put("appId", "v-9").put("appKey", "k-9"));
        // Keys from channelConfig win over the asset, and the same app id reaches the vivo SDK.
        assertEquals("v-9 k-9 v-9", Config.APP_ID + " " + Config.APP_KEY + " " + VivoUnionSDK.getAppId());
        start(false, null);
        assertEquals("105500001 vivo-app-key-0001 105500001",
                Config.APP_ID + " " + Config.APP_KEY + " " + VivoUnionSDK.getAppId());
    }

    @Test
    public void loginHandsUidToCallbackAndOrders() throws Exception {
        start(false, null);
        login("uid-42");
        assertEquals(Arrays.asList("login 3 uid-42"), log);
        // The logged-in uid is sent as channelUserId in the order body.
        assertEquals("uid-42", new JSONObject(new UnifiedOrderRequest().buildBody()).getString("channelUserId"));
    }

    @Test
    public void paidOrderIsSignedAnsweredAndReported() throws Exception {
        start(false, new JSONObject().put("appId", "v-1").put("appKey", "key-1"));
        login("uid-1");
        VivoUnionSDK.setPayResult(0);
        pay();
        VivoPayInfo p = VivoUnionSDK.getLastPayInfo();
        assertEquals("v-1 cp-1 order-1 extra 600 gems gems uid-1", p.getAppId() + " " + p.getCpOrderNo() + " "
                + p.getExtInfo() + " " + p.getNotifyUrl() + " " + p.getOrderAmount() + " " + p.getProductName()
                + " " + p.getProductDesc() + " " + p.getExtUid());
        // TreeMap sorts the keys, so the expected sign input is in key order. The signature is the
        // MD5 of that sign followed by the app key.
        TreeMap<String, Object> signed = new TreeMap<>();
        String[] kv = {"appId", "v-1", "cpOrderNumber", "cp-1", "extInfo", "order-1", "notifyUrl", "extra",
                "orderAmount", "600", "productDesc", "gems", "productName", "gems", "extUid", "uid-1"};
        for (int i = 0; i < kv.length; i += 2) {
            signed.put(kv[i], kv[i + 1]);
        }
        assertEquals(Md5Util.md5(SignUtil.sign(signed) + "key-1"), p.getVivoSignature());
        // Success reports code 0 with the cp order number as its message.
        assertEquals(Arrays.asList("login 3 uid-1", "ok 0 cp-1"), log);
        List<String> reported = VivoUnionSDK.getReportedOrders();
        assertEquals(1, reported.size());
        // Exactly one paid order is reported.
        assertTrue(reported.get(0).startsWith("vivo-trans-"));
    }

    @Test
    public void unpaidCodesFailWithTheirMessages() throws Exception {
        start(false, null);
        login("uid-1");
        pay(); // no result set: the stand-in answers -1
        VivoUnionSDK.setPayResult(-100);
        pay();
        VivoUnionSDK.setPayResult(-3);
        pay();
        // Each failure code maps to its own message. No order is reported for any of them.
        assertEquals(Arrays.asList("login 3 uid-1", "fail -1 取消支付", "fail -100 未知状态", "fail -3 支付失败"), log);
        assertTrue(VivoUnionSDK.getReportedOrders().isEmpty());
    }

    @Test
    public void noAccountNotLoggedInAndExitCancelDoNothing() throws Exception {
        Activity activity = start(false, null);
        // Without an account, login, pay and exit produce no callback, no user id and no payment.
        login(null);
        pay();
        SdkManager.exitGame();
        idle();
        assertTrue(log.isEmpty());
        assertEquals("", SdkInfo.channelUserId);
        assertNull(VivoUnionSDK.getLastPayInfo());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gameSwitchIsForcedOffOutsideAuditAndDebug() throws Exception {
        serve();
        start(false, null);
        // Outside audit and debug, both entries are kept but switchStatus is false.
        JSONArray biz = fetch(true, false).getJSONArray("biz");
        assertEquals(2, biz.length());
        for (int i = 0; i < biz.length(); i++) {
            assertFalse(biz.getJSONObject(i).getBoolean("switchStatus"));
        }
    }

    @Test
    public void gameSwitchIsAsServedInAuditOrDebug() throws Exception {
        serve();
        start(true, null);
        // In audit, or in debug, the answer arrives exactly as served.
        assertEquals(SWITCH, fetch(true, false).toString());
        start(false, null);
        assertEquals(SWITCH, fetch(true, true).toString());
    }

    @Test
    public void clickRateIsServedForTheApp() throws Exception {
        serve();
        start(false, null);
        assertEquals(RATE, fetch(false, false).toString());
    }

    @Test
    public void exitConfirmFinishesAndKills() throws Exception {
        // A fixed pid, so the kill can be checked.
        ShadowProcess.setPid(4321);
        Activity activity = start(false, null);
        VivoUnionSDK.setExitConfirm(true);
        SdkManager.exitGame();
        final int[] exit = {-1};
        SecurityManager previous = System.getSecurityManager();
        // The empty permission checks let everything else run. checkExit records the status and
        // throws, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            idle();
        } finally {
            // Restored even if idle() throws, so later tests use the previous manager.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(4321));
        // The process exits with status 0.
        assertEquals(0, exit[0]);
    }
}
