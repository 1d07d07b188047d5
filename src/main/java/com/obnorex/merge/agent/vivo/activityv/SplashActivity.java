/*
 * Activity that loads and shows one vivo splash ad. It reads the position name, the stats id and
 * the placement id from its intent extras, and the listener reports fill, show and click counts to
 * AdOperateManager. Failure, skip and time-out each finish the page, and onDestroy releases the
 * ad.
 */
package com.obnorex.merge.agent.vivo.activityv;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * vivo 开屏广告页：展示结束或失败后关闭
 */
public class SplashActivity extends Activity {

    private UnifiedVivoSplashAd splashAd;
    private FrameLayout container;
    private String positionName;
    /**
     * Id under which AdOperateManager counts this ad.
     */
    private String adSid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container exists before loading starts, so onAdReady can add the ad view to it.
        container = new FrameLayout(this);
        setContentView(container);
        positionName = getIntent().getStringExtra("positionName");
        adSid = getIntent().getStringExtra("adSid");
        String posId = getIntent().getStringExtra("pos_id");
        // app_id is only logged; the ad request uses pos_id alone.
        LogInfo.info("splash app_id:" + getIntent().getStringExtra("app_id") + " pos_id:" + posId);

        splashAd = new UnifiedVivoSplashAd(this, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                // A fill is counted with adSid alone, while show and click also carry
                // positionName.
                AdOperateManager.getInstance().countFill(adSid);
                container.addView(view);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                // A failed load closes the page straight away.
                LogInfo.error("vivo splash fail:" + vivoAdError.getCode() + " " + vivoAdError.getMsg());
                finish();
            }

            @Override
            public void onAdShow() {
                AdOperateManager.getInstance().countShow(positionName, adSid);
            }

            @Override
            public void onAdClick() {
                AdOperateManager.getInstance().countClick(positionName, adSid);
            }

            @Override
            public void onAdSkip() {
                finish();
            }

            @Override
            public void onAdTimeOver() {
                finish();
            }
        }, new AdParams.Builder(posId).build());
        splashAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        if (splashAd != null) {
            // Null only if onCreate did not reach the point where the ad is created.
            splashAd.destroy();
        }
        super.onDestroy();
    }
}
