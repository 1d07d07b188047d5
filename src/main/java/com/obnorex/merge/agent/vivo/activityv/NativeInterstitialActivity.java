package com.obnorex.merge.agent.vivo.activityv;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnorex.merge.ChannelConfigCallBack;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.SdkManager;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.vivo.CacheVivoNativeSelfUtil;
import com.obnorex.merge.util.LogInfo;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import org.json.JSONObject;

/**
 * vivo 自渲染插屏页：渲染缓存的 NativeResponse，点击控制开启时点击达到上限即关闭
 */
public class NativeInterstitialActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy. It is assigned before the null-response check, so
     * an instance that finishes at once is still published until it is destroyed.
     */
    public static NativeInterstitialActivity mNativeInterstitialActivity;

    /**
     * Static, so it is shared by every instance. It is written by getControlClick() and stays
     * false until that callback runs.
     */
    static boolean controlClick;
    /**
     * 0 until getControlClick() answers. With controlClick on, a limit of 0 or 1 closes on the
     * first click.
     */
    static int maxClick;
    /**
     * Per instance. adShow() resets it to 0.
     */
    private int clickCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before the response check, so the static points at this page even if it
        // finishes right away.
        mNativeInterstitialActivity = this;
        NativeResponse response = CacheVivoNativeSelfUtil.getAdInterstitialItem();
        // Nothing is cached, so nothing is built or registered and the page only finishes.
        if (response == null) {
            LogInfo.error("no vivo native interstitial");
            finish();
            return;
        }
        VivoNativeAdContainer adContainer = new VivoNativeAdContainer(this);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        Button btnClose = new Button(this);
        btnClose.setText("X");
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        content.addView(btnClose);
        TextView tvTitle = new TextView(this);
        tvTitle.setText(response.getTitle());
        content.addView(tvTitle);
        ImageView ivImage = new ImageView(this);
        content.addView(ivImage);
        // Only the first image URL is used. A null list, an empty list or a blank first URL leaves
        // the image empty.
        if (response.getImgUrl() != null && !response.getImgUrl().isEmpty()
                && !TextUtils.isEmpty(response.getImgUrl().get(0))) {
            Picasso.with(this).load(response.getImgUrl().get(0)).into(ivImage);
        }
        TextView tvDesc = new TextView(this);
        tvDesc.setText(response.getDesc());
        content.addView(tvDesc);
        adContainer.addView(content);
        setContentView(adContainer);
        // Registered last, once the container holds all the content views and is the page's
        // content.
        response.registerView(adContainer, null, null);
    }

    /**
     * The X button, the back key and the click limit all end here, so caching again and the close
     * reports happen on each of them.
     */
    private void close() {
        AgentBridge.cacheAd();
        AgentBridge.adClose("Interstitial");
        InterstitialCallback callback = CacheVivoNativeSelfUtil.getInterstitialCallback();
        if (callback != null) {
            callback.onAdClosed();
        }
        finish();
    }

    /**
     * Each show restarts the click count, so the limit counts clicks per show, not per page.
     */
    public void adShow() {
        clickCount = 0;
        LogInfo.info("native interstitial show, control click:" + controlClick + " max:" + maxClick);
    }

    public void adClick() {
        clickCount++;
        // Example: with maxClick 3 the third click closes. With controlClick false, clicks never
        // close the page.
        if (controlClick && clickCount >= maxClick) {
            close();
        }
    }

    /**
     * 拉取并保存点击控制设置：{"biz":{"controlClick":true,"maxClick":n}}
     */
    public static void getControlClick() {
        // The saved values change only when onSuccess runs; until then the previous values stay.
        SdkManager.getClickRate(new ChannelConfigCallBack() {
            @Override
            public void onSuccess(JSONObject result) {
                JSONObject biz = result.optJSONObject("biz");
                // A missing "biz" or a missing "controlClick" key gives false.
                controlClick = biz != null && biz.optBoolean("controlClick");
                // A missing "biz" or a missing "maxClick" key gives 0.
                maxClick = biz != null ? biz.optInt("maxClick") : 0;
            }
        });
    }

    /**
     * getControlClick() 保存的最大点击数
     */
    public static int getMaxClick() {
        return maxClick;
    }

    /**
     * Back goes through close() so the close reports and callback fire, rather than only
     * finishing.
     */
    @Override
    public void onBackPressed() {
        close();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this instance, so a newer page's reference is not
        // wiped.
        if (mNativeInterstitialActivity == this) {
            mNativeInterstitialActivity = null;
        }
        super.onDestroy();
    }
}
