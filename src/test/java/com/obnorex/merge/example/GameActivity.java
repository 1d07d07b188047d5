package com.obnorex.merge.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.vivo.ChannelUtilVivo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The example game: one Activity that reads its MeSdkConfig.json and starts the SDK.
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is started on an Activity whose content is a FrameLayout, as the tests do.
        setContentView(new FrameLayout(this));
        try {
            SdkManager.init(this, new JSONObject(ChannelUtilVivo.getAssetString(this, "MeSdkConfig.json")));
        } catch (JSONException e) {
            // A malformed config stops start-up instead of running the SDK without one.
            throw new IllegalStateException("bad MeSdkConfig.json", e);
        }
    }
}
