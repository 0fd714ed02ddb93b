package unnamed;

import android.view.View;

import androidx.appcompat.mad.widget.FrameAdLayout;

/**
 * View binding of the detail screens' ad slot (the FrameAdLayout parent_ad_view); the screens
 * name the slot adView, adContainer or root.
 */
public final class AdaptiveAdBinding {
    public final FrameAdLayout root;
    public final FrameAdLayout adView;
    public final FrameAdLayout adContainer;

    private AdaptiveAdBinding(FrameAdLayout rootView) {
        this.root = rootView;
        this.adView = rootView;
        this.adContainer = rootView;
    }

    public FrameAdLayout getRoot() {
        return root;
    }

    public static AdaptiveAdBinding bind(View rootView) {
        return new AdaptiveAdBinding((FrameAdLayout) rootView);
    }
}
