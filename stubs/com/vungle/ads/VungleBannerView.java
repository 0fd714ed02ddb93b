package com.vungle.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for the Liftoff (Vungle) SDK's VungleBannerView: a plain placeholder labelled "Test ad
 * (Liftoff)" at the banner size. Loading works as in BaseAd; the listener gets the banner's ad.
 */
public class VungleBannerView extends FrameLayout {

    private final BaseAd ad;

    public VungleBannerView(Context context, String placementId, VungleAdSize adSize) {
        super(context);
        ad = new BaseAd(context, placementId, new AdConfig()) {
        };
        TextView label = new TextView(context);
        label.setText("Test ad (Liftoff)");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        float density = context.getResources().getDisplayMetrics().density;
        label.setMinWidth((int) (adSize.width * density));
        label.setMinHeight((int) (adSize.height * density));
        addView(label);
    }

    public void setAdListener(BaseAdListener adListener) {
        ad.setAdListener(adListener);
    }

    public void load(String adMarkup) {
        ad.load(adMarkup);
    }

    /** Ends the banner: pending answers are dropped and the placeholder removed. */
    public void finishAd() {
        ad.mainHandler.removeCallbacksAndMessages(null);
        ad.loaded = false;
        removeAllViews();
    }
}
