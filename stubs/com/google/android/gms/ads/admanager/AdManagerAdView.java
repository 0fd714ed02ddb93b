package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.BaseAdView;

/**
 * Stand-in for the Google Mobile Ads SDK's AdManagerAdView (an Ad Manager banner); loading works
 * as in BaseAdView.
 */
public final class AdManagerAdView extends BaseAdView {

    public AdManagerAdView(Context context) {
        super(context);
    }
}
