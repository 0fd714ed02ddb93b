package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the Pangle SDK's PAGNativeAdData: the assets of the placeholder native ad, a title
 * labelled "Test ad (Pangle)", a plain media block and an "AD" mark; it has no icon.
 */
public final class PAGNativeAdData {

    private final Context context;
    private final PAGMediaView mediaView;

    PAGNativeAdData(Context context) {
        this.context = context;
        this.mediaView = new PAGMediaView(context);
    }

    public String getTitle() {
        return "Test ad (Pangle)";
    }

    public String getDescription() {
        return "Placeholder ad";
    }

    /** The placeholder has no icon. */
    public PAGImageItem getIcon() {
        return null;
    }

    public PAGMediaView getMediaView() {
        return mediaView;
    }

    public String getButtonText() {
        return "Open";
    }

    public View getAdLogoView() {
        TextView logo = new TextView(context);
        logo.setText("AD");
        logo.setTextColor(Color.WHITE);
        logo.setBackgroundColor(Color.DKGRAY);
        return logo;
    }
}
