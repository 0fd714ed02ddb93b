/*
 * Holds the frame ad layout of native_ad_slot, one ad slot of a list, with its root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.mad.widget.FrameAdLayout;

/**
 * View binding of native_ad_slot, an ad slot of the main screen's list.
 */
public final class NativeAdBinding {
    private final FrameLayout rootView;
    public final FrameAdLayout adLayout;

    private NativeAdBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        this.adLayout = rootView.findViewById(R.id.ad_layout);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static NativeAdBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand only when asked, so a list adapter can
        // pass its parent with attachToParent false.
        final View root = inflater.inflate(R.layout.native_ad_slot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NativeAdBinding bind(View rootView) {
        return new NativeAdBinding(rootView);
    }
}
