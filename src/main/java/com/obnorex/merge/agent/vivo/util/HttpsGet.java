/*
 * Runs one HTTPS GET on a new thread and sends the response body to the given handler, stored
 * under "result" in the message data. The handler processes it on the thread its looper belongs
 * to.
 */
package com.obnorex.merge.agent.vivo.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obnorex.merge.util.LogInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * 在子线程发起 GET 请求，结果放在消息数据的 "result" 中交给 handler
 */
public class HttpsGet {

    /**
     * The url must use https; the cast to HttpsURLConnection fails for other schemes, and that
     * lands in the catch.
     */
    public static void sendHttps(final Handler handler, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder sb = new StringBuilder();
                try {
                    HttpsURLConnection connection = (HttpsURLConnection) new URL(url).openConnection();
                    // Connecting and each read give up after 10 seconds.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are joined with no separators, so line breaks in the body are
                        // dropped.
                        sb.append(line);
                    }
                    reader.close();
                    connection.disconnect();
                } catch (Exception e) {
                    LogInfo.error("https get fail:" + url + " " + e);
                }
                Message msg = handler.obtainMessage();
                Bundle data = new Bundle();
                data.putString("result", sb.toString());
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }
}
