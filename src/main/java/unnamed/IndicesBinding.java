/*
 * Binds the indices screen to typed references: the title, back button, list, loading view and
 * empty view, plus a nested ad binding for the ad area.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of activity_indices (IndicesActivity).
 */
public final class IndicesBinding {
    private final FrameLayout rootView;
    public final TextView titleText;
    public final ImageView backButton;
    public final RecyclerView indicesList;
    public final View loadingView;
    public final TextView emptyView;
    public final AdaptiveAdBinding adLayout;

    private IndicesBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        this.titleText = rootView.findViewById(R.id.tv_title);
        this.backButton = rootView.findViewById(R.id.btn_back);
        this.indicesList = rootView.findViewById(R.id.recyclerView);
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.emptyView = rootView.findViewById(R.id.empty_view);
        // The ad area gets its own binding over the subview found by parent_ad_view, so the ad
        // views are looked up inside that subview rather than across the whole screen.
        this.adLayout = AdaptiveAdBinding.bind(rootView.findViewById(R.id.parent_ad_view));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static IndicesBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the layout params on the layout's root take effect only
        // once the view is added to a parent.
        return bind(inflater.inflate(R.layout.activity_indices, null, false));
    }

    public static IndicesBinding bind(View rootView) {
        return new IndicesBinding(rootView);
    }
}
