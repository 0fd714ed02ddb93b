/*
 * Looks up the child views of activity_forecast_72_hours once and holds them in final fields. The
 * nested ad view gets its own AdaptiveAdBinding. It is created either through inflate, which also
 * inflates the layout, or through bind on an existing root view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.mad.widget.FrameAdLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.talletra.accurate.weatherforecast.stickyrecyclerview.StickyRecyclerView;

/**
 * View binding of activity_forecast_72_hours (Forecast72HoursActivity).
 */
public final class ActivityForecast72HoursBinding {
    private final FrameLayout rootView;
    public final TextView tvTitle;
    public final ImageView btnBack;
    public final TextView btnUpgrade;
    public final SwipeRefreshLayout swipeRefresh;
    public final StickyRecyclerView recyclerView;
    public final View progressLoading;
    public final FrameAdLayout collapsibleAdLayout;
    public final FrameLayout bottomAdContainer;
    public final AdaptiveAdBinding adaptiveAd;

    private ActivityForecast72HoursBinding(View rootView) {
        // The layout's root must be a FrameLayout, or this cast throws a ClassCastException.
        this.rootView = (FrameLayout) rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.btnUpgrade = rootView.findViewById(R.id.btn_upgrade);
        this.swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        // The loading_view view is exposed as progressLoading.
        this.progressLoading = rootView.findViewById(R.id.loading_view);
        this.collapsibleAdLayout = rootView.findViewById(R.id.collapsible_ad_layout);
        this.bottomAdContainer = rootView.findViewById(R.id.bottom_container);
        // Binds the parent_ad_view subtree with its own binding class.
        this.adaptiveAd = AdaptiveAdBinding.bind(rootView.findViewById(R.id.parent_ad_view));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityForecast72HoursBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must attach getRoot()
        // itself, for example through setContentView.
        return bind(inflater.inflate(R.layout.activity_forecast_72_hours, null, false));
    }

    public static ActivityForecast72HoursBinding bind(View rootView) {
        return new ActivityForecast72HoursBinding(rootView);
    }
}
