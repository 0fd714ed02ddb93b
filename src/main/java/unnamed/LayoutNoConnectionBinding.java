/*
 * Wraps the root FrameLayout of layout_no_connection together with its container and its retry
 * button, found by id.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * View binding of layout_no_connection (the main screen's offline panel).
 */
public final class LayoutNoConnectionBinding {
    private final FrameLayout rootView;
    public final View container;
    public final View btnRetry;

    /**
     * The root must be a FrameLayout; either child is null when its id is absent from the layout.
     */
    private LayoutNoConnectionBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        this.container = rootView.findViewById(R.id.container);
        this.btnRetry = rootView.findViewById(R.id.btn_retry);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutNoConnectionBinding bind(View rootView) {
        return new LayoutNoConnectionBinding(rootView);
    }
}
