package com.obnorex.merge.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obnorex.merge.PayCallback;
import com.obnorex.merge.http.ad.AdRequestEcpm;
import com.obnorex.merge.http.ad.AdRequestKsSlotMapping;
import com.obnorex.merge.http.pay.PaymentWayListResponse;
import com.obnorex.merge.http.realname.AuthStatusResponse;
import com.obnorex.merge.manager.SdkManager2;
import com.obnorex.merge.pay.PayInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Checks that BaseResponse.create picks the response class from actionId, and that each answer
 * leaves its effects in SdkManager2, the merge_sdk_store preferences, PayInfo and the pay
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseTest {

    /**
     * Records each pay callback as "ok|fail code msg" in call order, so a test can compare the
     * whole sequence at once.
     */
    private final List<String> answers = new ArrayList<>();
    /**
     * This instance is not reset between tests, so a test sets the fields it checks (ipuEcpm, the
     * pay flags) before acting.
     */
    private final SdkManager2 manager = SdkManager2.getInstance();
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SdkInfo.setActivity(activity);
        prefs = activity.getSharedPreferences("merge_sdk_store", Context.MODE_PRIVATE);
        manager.payCallback = new PayCallback() {
            @Override
            public void onSuccess(int code, String msg) {
                answers.add("ok " + code + " " + msg);
            }

            @Override
            public void onFail(int code, String msg) {
                answers.add("fail " + code + " " + msg);
            }
        };
    }

    /**
     * When biz is null the "biz" key is left out entirely. For example, (98002, 200,
     * "{\"ret\":7}") gives {"actionId":98002,"code":200,"msg":"m","biz":{"ret":7}}.
     */
    private static BaseResponse create(int actionId, int code, String biz) {
        return BaseResponse.create("{\"actionId\":" + actionId + ",\"code\":" + code + ",\"msg\":\"m\""
                + (biz == null ? "" : ",\"biz\":" + biz) + "}");
    }

    @Test
    public void createPicksTheTypeByActionIdFamily() {
        Object[][] families = {{20001, ConfigResponse.class}, {61003, BasicResponse.class},
                {90003, RetResponse2.class}, {94013, SaveUserResponse.class}, {95003, PaymentWayListResponse.class},
                {30003, AuthStatusResponse.class}, {81000, AdRequestEcpm.class}, {83003, AdRequestKsSlotMapping.class}};
        for (Object[] family : families) {
            BaseResponse response = create((Integer) family[0], 200, "{}");
            // The exact class is compared, so a subclass would fail here.
            assertEquals(family[1], response.getClass());
            assertEquals(family[0], response.getActionId());
            assertEquals(200, response.getCode());
            assertEquals("m", response.msg);
        }
        RetAmountResponse amount = (RetAmountResponse) create(90006, 200, "{\"ret\":1,\"amount\":2.5}");
        assertEquals(1, amount.ret);
        assertEquals(2.5, amount.amount, 0);
        assertEquals(2, ((AuthStatusResponse) create(30002, 200, "{\"authenticationStatus\":2}")).authStatus);
        // An unknown actionId gives null, as do text that is not JSON and null.
        assertNull(create(12345, 200, null));
        assertNull(BaseResponse.create("not json"));
        assertNull(BaseResponse.create(null));
    }

    @Test
    public void bizIsReadOnlyUnderCode200() {
        assertEquals(7, ((RetIntResponse) create(98002, 200, "{\"ret\":7}")).ret);
        // Biz is read only under code 200. Here ret stays 0, and 94000 with code 500 leaves
        // activated unset.
        RetIntResponse failed = (RetIntResponse) create(98003, 500, "{\"ret\":7}");
        assertEquals(500, failed.getCode());
        assertEquals(0, failed.ret);
        create(94000, 500, null);
        assertFalse(prefs.getBoolean("activated", false));
        // A null or non-numeric amount reads as 0.
        assertEquals(0, ((AmountResponse2) create(80000, 200, "{\"amount\":null}")).amount, 0);
        assertEquals(0, ((AmountResponse) create(80002, 200, "{\"amount\":\"n/a\"}")).amount, 0);
    }

    @Test
    public void activationAndWeChatUserIdAreStored() {
        create(94001, 200, null);
        assertTrue(prefs.getBoolean("activated", false));
        create(98000, 200, "{\"userId\":\"wx7\"}");
        assertEquals("wx7", prefs.getString("wechat_user_id", null));
    }

    @Test
    public void ksEcpmTakesTheLastGtValAndFallsBackToTheStoredConditions() {
        String conditions = "{\"events\":[{\"conditionGroups\":[{\"conditions\":[{\"conditionKey\":\"ipuEcpm\","
                + "\"gtVal\":5},{\"conditionKey\":\"arpu\",\"gtVal\":9}]},{\"conditions\":[{\"conditionKey\":"
                + "\"ipuEcpm\",\"gtVal\":12.5}]}]}]}";
        // The last ipuEcpm gtVal wins: 5, then 12.5, kept as the int 12. The arpu condition is
        // ignored, and the raw biz is stored as ks_conditions.
        create(97008, 200, conditions);
        assertEquals(12, manager.ipuEcpm);
        assertEquals(conditions, prefs.getString("ks_conditions", null));
        manager.ipuEcpm = 0;
        // An answer without biz rebuilds ipuEcpm from the stored ks_conditions.
        create(97009, 200, null);
        assertEquals(12, manager.ipuEcpm);
    }

    @Test
    public void paymentWayListSetsThePayFlags() {
        // The flags are cleared first so the assertion proves this answer set them.
        manager.wxPayEnabled = manager.aliPayEnabled = manager.thirdPayEnabled3 = false;
        create(95003, 200, "{\"code\":200,\"data\":[{\"paymentWayType\":\"0\"},{\"paymentWayType\":\"1\"},"
                + "{\"paymentWayType\":\"3\",\"paymentWayName\":\"UnionPay\"}]}");
        assertTrue(manager.wxPayEnabled && manager.aliPayEnabled && manager.thirdPayEnabled3);
        assertEquals(3, PayInfo.payWayType);
        assertEquals("UnionPay", PayInfo.payWayName);
    }

    @Test
    public void orderTradeAndNoticeAnswersReachThePayCallback() {
        create(95001, 200, "{\"code\":200,\"payType\":2,\"data\":\"wxp://x\",\"qmTradeNo\":\"q1\","
                + "\"notifyUrl\":\"https://n\"}");
        assertEquals("2 wxp://x q1 https://n", PayInfo.payType + " " + PayInfo.payData + " " + PayInfo.qmTradeNo
                + " " + PayInfo.notifyUrl);
        assertEquals("https://n", prefs.getString("notify_url", null));
        create(95001, 200, "{\"code\":400,\"msg\":\"no stock\"}");
        create(95001, 500, null);
        create(95007, 200, "{\"code\":1,\"data\":\"paid\"}");
        create(95007, 404, null);
        create(95005, 200, "{\"code\":200,\"msg\":\"read\"}");
        create(95005, 200, "{\"code\":300,\"msg\":\"late\"}");
        // A 95001 answer with inner code 200 reports success as (0, ""). An inner failure carries
        // its own code and msg, and an outer failure carries the outer msg "m".
        assertEquals(Arrays.asList("ok 0 ", "fail 400 no stock", "fail 500 m", "ok 1 paid", "fail 404 m",
                "ok 200 read", "fail 300 late"), answers);
    }

    @Test
    public void advertPrefetchKeepsTheAnswerAndCallsTheListener() {
        // This is an array so the lambda can write to it.
        final boolean[] completed = {false};
        manager.advertPrefetchListener = success -> completed[0] = success;
        String answer = "{\"actionId\":62001,\"ads\":[]}";
        // This answer has no code field, yet it still keeps the raw text and reports success to
        // the listener.
        assertTrue(BaseResponse.create(answer) instanceof AdvertPrefetchResponse);
        assertEquals(answer, manager.advertPrefetchData);
        assertTrue(completed[0]);
    }
}
