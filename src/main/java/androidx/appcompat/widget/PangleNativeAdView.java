package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Root view of the Pangle native ad layouts.
 */
public class PangleNativeAdView extends FrameLayout {

    public PangleNativeAdView(Context context) {
        super(context);
    }

    public PangleNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the network's ad logo into the container at the gravity given, replacing what was
     * there. A null container or logo does nothing.
     */
    public static void addAdLogoView(FrameLayout container, View logo, int gravity) {
        if (container == null || logo == null) return;
        if (logo.getParent() instanceof ViewGroup) {
            ((ViewGroup) logo.getParent()).removeView(logo);
        }
        container.removeAllViews();
        container.addView(logo, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        container.setVisibility(View.VISIBLE);
    }
}
