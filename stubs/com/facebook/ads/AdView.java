package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the Meta Audience Network SDK's AdView (a banner). The project never loads one
 * itself (Meta ads could only come through mediation, which the stand-in ad SDK doesn't do); it
 * only recognises and destroys them.
 */
public class AdView extends RelativeLayout {

    public AdView(Context context, String placementId, String bidPayload) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
