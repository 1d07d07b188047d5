/*
 * Activity that shows a template interstitial view prepared by CacheVivoNativeUtil, centred in its
 * own container. A static reference to the current instance lets finishInterstitial close the page
 * from outside the activity. The page ends at once when no view is ready.
 */
package com.obnorex.merge.agent.vivo.activityv;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.obnorex.merge.agent.vivo.CacheVivoNativeUtil;
import com.obnorex.merge.util.LogInfo;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

/**
 * vivo 模板插屏页：展示缓存的模板广告，广告关闭时结束
 */
public class NativeExpressInterstitialActivity extends Activity {

    /**
     * Holds the page so code without an activity reference can finish it.
     */
    private static NativeExpressInterstitialActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        VivoNativeExpressView expressView = CacheVivoNativeUtil.getAdInterstitialItem();
        // Nothing to show, so the page closes itself instead of staying blank.
        if (expressView == null) {
            LogInfo.error("no vivo native express interstitial");
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        container.addView(expressView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(container);
    }

    public static void finishInterstitial() {
        if (instance != null) {
            instance.finish();
            instance = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points here, so a newer page's reference survives the
        // destruction of an older one.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
