/*
 * Imitates a Liftoff native ad: loading comes from BaseAd, and the text getters return fixed
 * placeholder strings, unlike the SDK, whose getters give the loaded ad's text. Registering views
 * sets click listeners and posts an impression on each call.
 */
package com.vungle.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vungle.ads.internal.ui.view.MediaView;

import java.util.Collection;

/**
 * Stand-in for the Liftoff (Vungle) SDK's NativeAd. Loading works as in BaseAd; the placeholder's
 * title is "Test ad (Liftoff)". Registered views report clicks, and registering reports an
 * impression.
 */
public class NativeAd extends BaseAd {

    private Collection<? extends View> clickableViews;

    public NativeAd(Context context, String placementId) {
        super(context, placementId, new AdConfig());
    }

    public String getAdTitle() {
        return "Test ad (Liftoff)";
    }

    public String getAdBodyText() {
        return "Placeholder ad";
    }

    public String getAdCallToActionText() {
        return "Open";
    }

    public void registerViewForInteraction(FrameLayout rootView, MediaView mediaView, ImageView iconImageView,
                                           Collection<? extends View> clickableViews) {
        this.clickableViews = clickableViews;
        if (clickableViews != null) {
            for (View view : clickableViews) {
                if (view != null) {
                    view.setOnClickListener(v -> {
                        BaseAdListener listener = adListener;
                        if (listener != null) {
                            listener.onAdClicked(this);
                        }
                    });
                }
            }
        }
        mainHandler.post(() -> {
            BaseAdListener listener = adListener;
            if (listener != null) {
                listener.onAdImpression(this);
            }
        });
    }

    public void unregisterView() {
        if (clickableViews != null) {
            for (View view : clickableViews) {
                if (view != null) {
                    view.setOnClickListener(null);
                }
            }
            clickableViews = null;
        }
    }
}
