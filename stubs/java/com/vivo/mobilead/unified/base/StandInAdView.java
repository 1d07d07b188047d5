// Stand-in for the vivo ad SDK (com.vivo.mobilead): the view of a banner, float icon, splash or express ad; fires
// show once on its first attach to a window, click when clicked, close from its close child, nothing after destroy().
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInAdView extends FrameLayout {

    public interface Events {
        void onShow(StandInAdView view);

        void onClick(StandInAdView view);

        void onClose(StandInAdView view);
    }

    /** What a banner, float icon or interstitial ad tells its listener about its view. */
    public interface Listener {
        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    private final Events events;
    private boolean shown;
    private boolean destroyed;

    /** A view with a close child: show, click, and close (after the view removes itself) go to the listener. */
    public StandInAdView(Context context, String label, final Listener listener) {
        this(context, label, true, new Events() {
            @Override
            public void onShow(StandInAdView view) {
                listener.onAdShow();
            }

            @Override
            public void onClick(StandInAdView view) {
                listener.onAdClick();
            }

            @Override
            public void onClose(StandInAdView view) {
                view.remove();
                listener.onAdClose();
            }
        });
    }

    public StandInAdView(Context context, String label, boolean closeChild, Events events) {
        super(context);
        this.events = events;
        setBackgroundColor(0xFF5E35B1);
        TextView text = new TextView(context);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (closeChild) {
            TextView close = new TextView(context);
            close.setId(View.generateViewId());
            close.setContentDescription("close");
            close.setText("X");
            close.setTextColor(Color.YELLOW);
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!destroyed) {
                        StandInAdView.this.events.onClose(StandInAdView.this);
                    }
                }
            });
            addView(close, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.END));
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!destroyed) {
                    StandInAdView.this.events.onClick(StandInAdView.this);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!shown && !destroyed) {
            shown = true;
            events.onShow(this);
        }
    }

    /** Removes the view from its parent and stops all events. */
    public void destroy() {
        destroyed = true;
        remove();
    }

    public void remove() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
