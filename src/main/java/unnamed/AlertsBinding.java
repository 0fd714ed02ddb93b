/*
 * Holds the views of the weather alerts layout: inflate builds the layout without a parent and
 * hands its root to bind, which looks up each view once by id and keeps it in a public field. The
 * ad area is bound through AdaptiveAdBinding from its own parent view, so callers reach its parts
 * through adContainer.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * View binding of activity_weather_alerts (WeatherAlertsActivity).
 */
public final class AlertsBinding {
    private final FrameLayout rootView;
    public final TextView titleView;
    public final ImageView backButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView emptyView;
    public final AdaptiveAdBinding adContainer;

    private AlertsBinding(View rootView) {
        // The layout's root must be a FrameLayout, or this cast throws a ClassCastException.
        this.rootView = (FrameLayout) rootView;
        this.titleView = rootView.findViewById(R.id.tv_title);
        this.backButton = rootView.findViewById(R.id.btn_back);
        this.swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.emptyView = rootView.findViewById(R.id.empty_view);
        // A view id that is missing from the layout leaves its field null.
        this.adContainer = AdaptiveAdBinding.bind(rootView.findViewById(R.id.parent_ad_view));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static AlertsBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout parameters are not applied until the caller attaches
        // the root to a window or container.
        return bind(inflater.inflate(R.layout.activity_weather_alerts, null, false));
    }

    public static AlertsBinding bind(View rootView) {
        return new AlertsBinding(rootView);
    }
}
