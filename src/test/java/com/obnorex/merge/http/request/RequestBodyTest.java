package com.obnorex.merge.http.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.obnorex.merge.model.ModuleLog;
import com.obnorex.merge.model.PosLog;
import com.obnorex.merge.model.UnitLog;
import com.obnorex.merge.util.Base64Util;
import com.obnorex.merge.util.Base64Util2;
import com.obnorex.merge.util.CipherUtil;
import com.obnorex.merge.util.KeyUtil;
import com.obnorex.merge.util.Md5Util;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestBodyTest {

    @Before
    public void setUp() {
        // Requests need an Activity for the shared preferences that hold first_active.
        SdkInfo.setActivity(Robolectric.buildActivity(Activity.class).setup().get());
        SdkInfo.appId = "10001";
        SdkInfo.projectId = "p1";
        SdkInfo.channel = "vivo";
        SdkInfo.userId = "u1";
        SdkInfo.imei = "";
    }

    @Test
    public void plainBodiesCarryActionIdAndBiz() throws Exception {
        JSONObject device = new JSONObject(new DeviceInfoRequest().buildBody());
        long firstActive = SdkInfo.getActivity().getSharedPreferences("merge_sdk_store", Context.MODE_PRIVATE)
                .getLong("first_active", 0);
        assertEquals(20000, device.getInt("actionId"));
        assertTrue(firstActive > 0);
        assertEquals(firstActive, device.getJSONObject("biz").getLong("firstActive"));
        // A second request reuses the stored first_active rather than taking a new time.
        assertEquals(firstActive, new JSONObject(new DeviceInfoRequest().buildBody()).getJSONObject("biz").getLong("firstActive"));
        assertEquals("123456", device.getJSONObject("biz").getString("imei"));

        AdStatsRequest stats = new AdStatsRequest();
        UnitLog unit = new UnitLog("s1");
        unit.reqs = 3;
        PosLog pos = new PosLog("home", "s1");
        pos.clicks = 2;
        stats.adStats = new ArrayList<>(Collections.singletonList(unit));
        stats.posLogs = new ArrayList<>(Collections.singletonList(pos));
        JSONObject biz = new JSONObject(stats.buildBody()).getJSONObject("biz");
        // Unset counters are written as 0, with fields in this fixed order.
        assertEquals("{\"adSid\":\"s1\",\"reqs\":3,\"matcheds\":0,\"impressions\":0,\"clicks\":0}",
                biz.getJSONArray("unitLogs").getJSONObject(0).toString());
        assertEquals("{\"name\":\"home\",\"adSid\":\"s1\",\"impressions\":0,\"clicks\":2}",
                biz.getJSONArray("posLogs").getJSONObject(0).toString());

        ModuleLogRequest modules = new ModuleLogRequest();
        ModuleLog log = new ModuleLog();
        log.moduleId = "m1";
        log.views = 5;
        modules.logs = new ArrayList<>(Collections.singletonList(log));
        JSONObject body = new JSONObject(modules.buildBody());
        assertEquals(61002, body.getInt("actionId"));
        assertEquals(5, body.getJSONObject("biz").getJSONArray("logs").getJSONObject(0).getInt("views"));

        BaseRequest bare = new BaseRequest();
        bare.actionId = 7;
        // With no biz, the body holds only the actionId.
        assertEquals("{\"actionId\":7}", bare.buildBody());
    }

    // the data is the 172-character encoded key followed by the encrypted biz
    @Test
    public void encryptedBodiesDecryptToTheirBiz() throws Exception {
        DataReportRequest report = new DataReportRequest();
        report.gameTime = 60;
        RevenueReportRequest revenue = new RevenueReportRequest();
        revenue.ipu = 4;
        EventRequest2 event = new EventRequest2();
        event.eventName = "level_up";
        for (BaseRequest request : new BaseRequest[]{new EncryptedDataRequest(), report, revenue,
                new DeviceInitRequest(), event}) {
            JSONObject body = new JSONObject(request.buildBody());
            String data = body.getJSONObject("biz").getString("data");
            // The first 172 characters, decoded by Base64Util2 and then Base64Util, give the key;
            // the rest is the ciphertext of biz.
            String key = Base64Util.decode(Base64Util2.decode(data.substring(0, 172)));
            assertEquals(request.actionId, body.getInt("actionId"));
            // The per-request key is 96 lower-case hex characters.
            assertTrue(key.matches("[0-9a-f]{96}"));
            assertEquals(request.biz.toString(), CipherUtil.decrypt(key, data.substring(172)));
        }
        assertEquals(60, report.biz.getInt("gameTime"));
        assertEquals("level_up", event.biz.getString("eventName"));
    }

    @Test
    public void dynamicModuleResponseDecryptsItsDownloadUrl() throws Exception {
        String key = Base64Util.createKey();
        // Response data uses the same layout as requests: the encoded key, then the ciphertext.
        String data = Base64Util2.encode(Base64Util.encode(key))
                + CipherUtil.encrypt(key, "{\"assUrl\":\"https://cdn/a.zip\",\"manifestUrl\":\"https://cdn/m.json\"}");
        JSONObject answer = new JSONObject().put("actionId", 93009).put("code", 200)
                .put("biz", new JSONObject().put("data", data));
        DynamicModuleResponse response = (DynamicModuleResponse) BaseResponse.create(answer.toString());
        // The download URL is assUrl and manifestUrl joined by "#".
        assertEquals("https://cdn/a.zip#https://cdn/m.json", response.getDownloadUrl());
    }

    @Test
    public void encodedKeyIsAlways172CharactersAndDecodesBack() {
        for (int i = 0; i < 20; i++) {
            String key = Base64Util.createKey();
            String encoded = Base64Util2.encode(Base64Util.encode(key));
            // The length is 172 for every random key, which is what lets the fixed substring split
            // work.
            assertEquals(172, encoded.length());
            assertEquals(key, Base64Util.decode(Base64Util2.decode(encoded)));
        }
        // Each call makes a new key.
        assertNotEquals(Base64Util.createKey(), Base64Util.createKey());
    }

    @Test
    public void gameDataAndWaKeyAreSignedOverDataEncryptedWithTheFixedKey() throws Exception {
        GameDataRequest game = new GameDataRequest();
        game.numericValues = new HashMap<>();
        game.numericValues.put("coins", 30);
        game.gameData = "save1";
        WaKeyRequest waKey = new WaKeyRequest();
        waKey.waKey = "wk";
        for (BaseRequest request : new BaseRequest[]{game, waKey}) {
            JSONObject biz = new JSONObject(request.buildBody()).getJSONObject("biz");
            String data = biz.getString("data");
            assertEquals("10001", biz.getString("appid"));
            // The sign is md5 of data followed by noncestr.
            assertEquals(Md5Util.md5(data + biz.getString("noncestr")), biz.getString("sign"));
            // These two use the fixed key from KeyUtil, not a per-request key carried in the body.
            assertEquals(request.biz.toString(), CipherUtil.decrypt(KeyUtil.getKey(), data));
        }
        // numericValues and gameData are both placed under numericCalculate.
        assertEquals("{\"coins\":30,\"gameData\":\"save1\"}", game.biz.getJSONObject("numericCalculate").toString());
        assertEquals("wk", waKey.biz.getString("waKey"));
    }
}
