package androidx.appcompat.mad.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.mad.model.NativeMAdDetails;

/**
 * Root view of the in-house native ad layouts; holds the ad it shows until released.
 */
public class NativeAdView extends BaseAdView {
    private NativeMAdDetails ad;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeMAdDetails ad) {
        this.ad = ad;
    }

    public NativeMAdDetails getNativeAd() {
        return ad;
    }

    /**
     * Drops the ad and its click handler.
     */
    public void release() {
        ad = null;
        setOnClickListener(null);
    }
}
