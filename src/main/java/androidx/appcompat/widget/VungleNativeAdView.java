package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root view of the Vungle native ad layouts; Vungle registers its clicks on it.
 */
public class VungleNativeAdView extends FrameLayout {

    public VungleNativeAdView(Context context) {
        super(context);
    }

    public VungleNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
