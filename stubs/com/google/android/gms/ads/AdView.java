package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK's AdView (a banner); loading works as in BaseAdView.
 */
public final class AdView extends BaseAdView {

    public AdView(Context context) {
        super(context);
    }
}
