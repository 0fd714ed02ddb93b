/*
 * Wraps the root FrameLayout of layout_add_location together with its container and its
 * add-location button, found by id.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

/**
 * View binding of layout_add_location (the main screen's panel shown without a city).
 */
public final class LayoutAddLocationBinding {
    private final FrameLayout rootView;
    public final View container;
    public final View btnAddLocation;

    /**
     * The root must be a FrameLayout; either child is null when its id is absent from the layout.
     */
    private LayoutAddLocationBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        this.container = rootView.findViewById(R.id.container);
        this.btnAddLocation = rootView.findViewById(R.id.btn_add_location);
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static LayoutAddLocationBinding bind(View rootView) {
        return new LayoutAddLocationBinding(rootView);
    }
}
