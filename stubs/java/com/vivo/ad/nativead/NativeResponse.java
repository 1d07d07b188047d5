// Stand-in for the vivo ad SDK (com.vivo.ad): one self-render native ad; a test builds it with the setters and puts it up (VivoAdManager.putUpNativeAds).
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.ad.model.AppElement;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

public class NativeResponse {
    private String title;
    private String desc;
    private String iconUrl;
    private List<String> imgUrl = new ArrayList<String>();
    private int[] imgDimensions = new int[]{0, 0};
    private int materialMode = -1;
    private int adType;
    private int appStatus;
    private Bitmap adLogo;
    private String adMarkUrl;
    private String adMarkText;
    private String adTag;
    private AppElement appMiitInfo;

    private NativeAdListener adListener;
    private FrameLayout.LayoutParams logoParams;
    private FrameLayout.LayoutParams privacyParams;
    private VivoNativeAdContainer container;
    private View.OnAttachStateChangeListener attachListener;
    private final List<View> markViews = new ArrayList<View>();

    public NativeResponse() {
    }

    public String getTitle() {
        return title;
    }

    public NativeResponse setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getDesc() {
        return desc;
    }

    public NativeResponse setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public NativeResponse setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public NativeResponse setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    /** {width, height} of the images, in pixels. */
    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public NativeResponse setImgDimensions(int width, int height) {
        this.imgDimensions = new int[]{width, height};
        return this;
    }

    /** The material kind; the callers render 4 and 5 as video (5 vertical), -1, 1, 2, 3 and 6 as images. */
    public int getMaterialMode() {
        return materialMode;
    }

    public NativeResponse setMaterialMode(int materialMode) {
        this.materialMode = materialMode;
        return this;
    }

    /** The ad kind; the callers show no app info for 1, a privacy link for 2, no install button for 8. */
    public int getAdType() {
        return adType;
    }

    public NativeResponse setAdType(int adType) {
        this.adType = adType;
        return this;
    }

    /** The app's state; the callers draw 0 as install, 1 as open, others as detail. */
    public int getAPPStatus() {
        return appStatus;
    }

    public NativeResponse setAPPStatus(int appStatus) {
        this.appStatus = appStatus;
        return this;
    }

    public Bitmap getAdLogo() {
        return adLogo;
    }

    public NativeResponse setAdLogo(Bitmap adLogo) {
        this.adLogo = adLogo;
        return this;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public NativeResponse setAdMarkUrl(String adMarkUrl) {
        this.adMarkUrl = adMarkUrl;
        return this;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public NativeResponse setAdMarkText(String adMarkText) {
        this.adMarkText = adMarkText;
        return this;
    }

    public String getAdTag() {
        return adTag;
    }

    public NativeResponse setAdTag(String adTag) {
        this.adTag = adTag;
        return this;
    }

    public AppElement getAppMiitInfo() {
        return appMiitInfo;
    }

    public NativeResponse setAppMiitInfo(AppElement appMiitInfo) {
        this.appMiitInfo = appMiitInfo;
        return this;
    }

    /** Used by VivoNativeAd when it delivers this ad: the listener told of its show and clicks. */
    public void setAdListener(NativeAdListener adListener) {
        this.adListener = adListener;
    }

    /** Where the next registerView puts the ad logo in the container. */
    public void bindLogoView(FrameLayout.LayoutParams layoutParams) {
        this.logoParams = layoutParams;
    }

    /** Where the next registerView puts the privacy link in the container. */
    public void bindPrivacyView(FrameLayout.LayoutParams layoutParams) {
        this.privacyParams = layoutParams;
    }

    public void registerView(VivoNativeAdContainer container, View clickView) {
        registerView(container, clickView, null);
    }

    /**
     * Registers the ad on its container: onAdShow once the container is (or is already) attached to
     * a window, onClick when the container or the click view is clicked. The logo and privacy views
     * bound before are added to the container.
     */
    public void registerView(VivoNativeAdContainer container, View clickView, NativeVideoView videoView) {
        unregister();
        this.container = container;
        addMarks(container);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onClick(NativeResponse.this);
                }
            }
        };
        container.setOnClickListener(click);
        if (clickView != null) {
            clickView.setOnClickListener(click);
        }
        if (container.isAttachedToWindow()) {
            fireShow();
        } else {
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (attachListener == this) {
                        attachListener = null;
                    }
                    fireShow();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            };
            container.addOnAttachStateChangeListener(attachListener);
        }
    }

    private void fireShow() {
        if (adListener != null) {
            adListener.onAdShow(this);
        }
    }

    private void unregister() {
        if (container != null && attachListener != null) {
            container.removeOnAttachStateChangeListener(attachListener);
        }
        attachListener = null;
        for (View view : markViews) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        markViews.clear();
        container = null;
    }

    private void addMarks(VivoNativeAdContainer container) {
        if (logoParams != null) {
            View logo;
            if (adLogo != null) {
                ImageView image = new ImageView(container.getContext());
                image.setImageBitmap(adLogo);
                logo = image;
            } else {
                TextView text = new TextView(container.getContext());
                text.setText(adMarkText != null ? adMarkText : "vivo");
                logo = text;
            }
            logo.setContentDescription("ad logo");
            container.addView(logo, new FrameLayout.LayoutParams(logoParams));
            markViews.add(logo);
        }
        if (privacyParams != null) {
            TextView privacy = new TextView(container.getContext());
            privacy.setText("privacy");
            privacy.setContentDescription("privacy");
            container.addView(privacy, new FrameLayout.LayoutParams(privacyParams));
            markViews.add(privacy);
        }
    }
}
