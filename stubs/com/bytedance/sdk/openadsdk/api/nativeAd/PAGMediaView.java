package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/**
 * Stand-in for the Pangle SDK's PAGMediaView: the media area of a native ad, here a plain grey
 * block.
 */
public class PAGMediaView extends FrameLayout {

    public PAGMediaView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void close() {
        removeAllViews();
    }
}
