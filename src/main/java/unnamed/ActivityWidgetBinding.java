/*
 * Gives the widget screen typed access to its back button, its RecyclerView and its ad slot. These
 * are looked up once when inflate builds the binding from a parentless inflation of
 * activity_widget, and the root must be a FrameLayout.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of activity_widget (the widget screen).
 */
public final class ActivityWidgetBinding {
    private final FrameLayout rootView;
    public final View btnBack;
    public final RecyclerView recyclerView;
    public final LayoutAdContainerBinding layoutAd;

    private ActivityWidgetBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        // The ad slot is a nested binding over the layout_ad subtree.
        this.layoutAd = LayoutAdContainerBinding.bind(rootView.findViewById(R.id.layout_ad));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityWidgetBinding inflate(LayoutInflater inflater) {
        return new ActivityWidgetBinding(inflater.inflate(R.layout.activity_widget, null, false));
    }
}
