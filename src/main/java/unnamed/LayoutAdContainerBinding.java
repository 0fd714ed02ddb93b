/*
 * Wraps the root FrameLayout of layout_ad_container together with its FrameAdLayout child, found
 * under the id ad_container.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.mad.widget.FrameAdLayout;

/**
 * View binding of layout_ad_container, the native ad slot that screens include.
 */
public final class LayoutAdContainerBinding {
    private final FrameLayout rootView;
    public final FrameAdLayout adContainer;

    private LayoutAdContainerBinding(View rootView) {
        // The bound view must be a FrameLayout or this cast throws ClassCastException.
        this.rootView = (FrameLayout) rootView;
        this.adContainer = rootView.findViewById(R.id.ad_container);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutAdContainerBinding bind(View rootView) {
        return new LayoutAdContainerBinding(rootView);
    }
}
