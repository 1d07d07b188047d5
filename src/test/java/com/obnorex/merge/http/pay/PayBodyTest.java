package com.obnorex.merge.http.pay;

import static org.junit.Assert.assertEquals;

import com.obnorex.merge.http.realname.AuthQueryRequest;
import com.obnorex.merge.http.realname.AuthenticateRequest;
import com.obnorex.merge.http.realname.LoginRequest;
import com.obnorex.merge.http.realname.LogoutRequest;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import java.util.TreeMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayBodyTest {

    private static final String PAY = "https://pay.gamesdk.example/payment/";
    private static final String AUTH = "https://anti-addiction.gamesdk.example/indulge/authentication/";

    @Before
    public void setUp() {
        // SdkInfo is static and read while bodies are built, so it is reset before each test.
        SdkInfo.projectId = "p1";
        SdkInfo.channel = "vivo";
        SdkInfo.userId = "u1";
        SdkInfo.channelUserId = "";
        SdkInfo.imei = "";
    }

    // channelUserId and customInfo are empty, so they stay out of the sign
    @Test
    public void payBodiesAreSignedOverTheirSortedFields() throws Exception {
        UnifiedOrderRequest order = new UnifiedOrderRequest();
        order.payType = 1;
        order.payName = "gold";
        order.amount = 600;
        order.desc = "60 gold";
        order.customTradeNo = "t9";
        order.callbackUrl = "https://cb";
        JSONObject body = new JSONObject(order.buildBody());
        assertEquals(PAY + "unifiedOrder", order.url);
        assertEquals(600, body.getInt("amount"));
        // The sign covers the fields sorted by name, joined with "&", values unescaped (the space
        // in "60 gold" stays). It includes platform=android, which the request adds itself.
        assertEquals(Md5Util.md5("amount=600&callbackUrl=https://cb&channel=vivo&customTradeNo=t9&desc=60 gold"
                + "&payName=gold&payType=1&platform=android&projectId=p1&userId=u1"), body.getString("sign"));

        OrderByIdRequest byId = new OrderByIdRequest();
        byId.qmTradeNo = "q1";
        assertEquals(PAY + "queryOrderById", byId.url);
        assertEquals(Md5Util.md5("channel=vivo&platform=android&projectId=p1&qmTradeNo=q1&userId=u1"),
                new JSONObject(byId.buildBody()).getString("sign"));
        OrderListRequest list = new OrderListRequest();
        assertEquals(PAY + "queryOrderList", list.url);
        assertEquals(Md5Util.md5("channel=vivo&platform=android&projectId=p1&userId=u1"),
                new JSONObject(list.buildBody()).getString("sign"));
        PaymentWayListRequest ways = new PaymentWayListRequest();
        assertEquals(PAY + "getPaymentWayListByMerchantNo", ways.url);
        // This body carries only projectId and no sign.
        assertEquals("{\"projectId\":\"p1\"}", ways.buildBody());
    }

    @Test
    public void realNameBodiesGoToTheProjectsUrls() throws Exception {
        AuthenticateRequest auth = new AuthenticateRequest();
        auth.realName = "Li";
        auth.idCard = "110";
        // Real-name URLs embed the projectId, here "p1".
        assertEquals(AUTH + "p1/30000", auth.url);
        assertEquals(AUTH + "query/p1/30002", new AuthQueryRequest().url);
        assertEquals(AUTH + "login/p1/30004", new LoginRequest().url);
        assertEquals(AUTH + "logout/p1/30006", new LogoutRequest().url);
        JSONObject body = new JSONObject(auth.buildBody());
        // The body carries "123456" as imei even though SdkInfo.imei was set to "".
        assertEquals("123456", body.getString("imei"));
        assertEquals("Li|110|u1", body.getString("realName") + "|" + body.getString("idCard") + "|"
                + body.getString("userId"));
    }

    @Test
    public void signIsLowerCaseMd5OfSortedNonEmptyPairs() {
        TreeMap<String, Object> params = new TreeMap<>();
        // Inserted out of order, but the TreeMap sorts a before b. The empty and null values are
        // left out of the sign.
        params.put("b", 2);
        params.put("a", "1");
        params.put("c", "");
        params.put("d", null);
        // md5("a=1&b=2")
        assertEquals("ed04c91cf6f6ab5a01a31c0295c5da34", SignUtil.sign(params));
    }
}
