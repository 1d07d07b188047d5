// Stand-in for the vivo ad SDK (com.vivo.mobilead): the view of a native express ad; fires show when attached, click when clicked, close from its close child.
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.mobilead.unified.base.StandInAdView;

public class VivoNativeExpressView extends StandInAdView {

    VivoNativeExpressView(Context context, String positionId, final UnifiedVivoNativeExpressAdListener listener) {
        super(context, positionId, true, new Events() {
            @Override
            public void onShow(StandInAdView view) {
                listener.onAdShow((VivoNativeExpressView) view);
            }

            @Override
            public void onClick(StandInAdView view) {
                listener.onAdClick((VivoNativeExpressView) view);
            }

            @Override
            public void onClose(StandInAdView view) {
                listener.onAdClose((VivoNativeExpressView) view);
            }
        });
    }
}
