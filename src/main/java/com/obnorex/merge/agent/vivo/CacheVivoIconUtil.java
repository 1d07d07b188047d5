/*
 * Adapts the vivo floating-icon ad to the CacheAdUtil interface: only the message-ad methods do
 * real work, and the others are empty or return fixed false or 0 values. cacheMessageAd only
 * records the code id and ad sid, so no request is made until showMessageAd. showMessageAd
 * destroys any earlier icon, builds a new UnifiedVivoFloatIconAd and calls loadAd; the listener
 * shows the icon once it is ready. Listener events go to the MessageCallback given by the latest
 * showMessageAd call.
 */
package com.obnorex.merge.agent.vivo;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import org.json.JSONObject;

public class CacheVivoIconUtil implements CacheAdUtil {

    MessageCallback messageCallback;

    /**
     * Static, so every instance shares one icon ad; destroyMessageAd and hideVivoFloatIconAd both
     * clear this same reference.
     */
    static UnifiedVivoFloatIconAd vivoFloatIconAd;

    String mAdSid;
    String mPositionName;

    String codeId;
    /**
     * 广告显示位置X
     */
    int offsetX = 0;
    /**
     * 广告显示位置Y
     */
    int offsetY = 0;

    @Override
    public void init(JSONObject jsonObject) {

    }

    @Override
    public void cacheBanner(JSONObject jsonObject) {

    }

    @Override
    public void showBanner(JSONObject jsonObject, ViewGroup viewGroup, FrameLayout wrapBanner) {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void cacheInterstitialAd(JSONObject jsonObject) {

    }

    @Override
    public void showInterstitial(String codeId, InterstitialCallback callback) {

    }

    @Override
    public void showInterstitialT(String codeId, InterstitialCallback callback, FrameLayout wrapBanner) {

    }

    @Override
    public double getInterstitialEcpm() {
        return 0;
    }

    @Override
    public void cacheRewardVideo(JSONObject jsonObject) {

    }

    @Override
    public void showRewardVideo(String codeId, RewardVideoCallback callback) {

    }

    @Override
    public boolean hasRewardVideoCache() {
        return false;
    }

    @Override
    public void cacheMessageAd(JSONObject jsonObject) {
        // optString returns an empty string when the key is absent, which leaves hasMessageCache
        // false.
        codeId = jsonObject.optString("codeId");
        mAdSid = jsonObject.optString("adSid");
    }

    @Override
    public boolean hasBannerCache() {
        return false;
    }

    @Override
    public boolean hasInterstitialCache() {
        return false;
    }

    @Override
    public boolean hasMessageCache() {
        // True once a non-empty code id has been recorded; it does not mean an icon has been
        // loaded, because loading happens only in showMessageAd.
        return !TextUtils.isEmpty(codeId);
    }

    @Override
    public void showMessageAd(JSONObject jsonObject, FrameLayout wrapBanner, MessageCallback callback) {
        this.messageCallback = callback;
        mPositionName = jsonObject.optString("positionName");

        // optInt yields 0 for missing keys, so a JSON without offsets leads onAdReady to use the
        // SDK's default placement.
        offsetX = jsonObject.optInt("offsetX");
        offsetY = jsonObject.optInt("offsetY");
        // Destroys and clears any earlier icon before the static field is replaced, so only the
        // newest icon stays referenced.
        destroyMessageAd();
        AdParams params = new AdParams.Builder(codeId).build();
        vivoFloatIconAd = new UnifiedVivoFloatIconAd(SdkInfo.getActivity(), params, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdShow() {
                LogInfo.error("vivo native icon show");
                if (messageCallback != null) {
                    messageCallback.onAdShow();
                }
            }

            @Override
            public void onAdFailed(@NonNull VivoAdError vivoAdError) {
                LogInfo.error("vivo native icon fail:" + vivoAdError.getMsg() + vivoAdError.getCode());
                if (messageCallback != null) {
                    messageCallback.onFail(vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdReady() {
                LogInfo.error("vivo native icon ready");
                // The default-position overload is used only when both offsets are 0; for example
                // offsetX 0 and offsetY 120 still takes the offset overload. showAd is called on
                // the static field, which by now holds the icon built in this call unless another
                // showMessageAd has replaced it.
                if(offsetX == 0 && offsetY == 0){
                    vivoFloatIconAd.showAd(SdkInfo.getActivity());
                }else{
                    vivoFloatIconAd.showAd(SdkInfo.getActivity(), offsetX, offsetY);
                }
            }

            @Override
            public void onAdClick() {
                LogInfo.error("vivo native icon onAdClick");
                if (messageCallback != null) {
                    messageCallback.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                LogInfo.error("vivo native icon onAdClose");
                if (messageCallback != null) {
                    messageCallback.onAdClosed();
                }
            }
        });
        vivoFloatIconAd.loadAd();
    }

    @Override
    public void destroyMessageAd() {
        if(vivoFloatIconAd != null){
            vivoFloatIconAd.destroy();
            // Cleared after destroy, so later calls to this method or to hideVivoFloatIconAd do
            // nothing.
            vivoFloatIconAd = null;
        }
    }

    @Override
    public boolean getTryCache() {
        return false;
    }

    @Override
    public void setTryCache(boolean tryCache) {

    }

    @Override
    public boolean getTryShow() {
        return false;
    }

    @Override
    public void setTryShow(boolean tryShow) {

    }

    @Override
    public void showAd() {

    }

    @Override
    public void showSplash(JSONObject jsonObject) {

    }

    @Override
    public void showFullVideoAd(String codeId, MessageCallback callback) {

    }

    /**
     * Static, so callers without an instance can remove the shared icon; it does the same as
     * destroyMessageAd.
     */
    public static void hideVivoFloatIconAd(){
        if(vivoFloatIconAd != null){
            vivoFloatIconAd.destroy();
            vivoFloatIconAd = null;
        }
    }
}
