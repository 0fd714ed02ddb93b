/*
 * Holds the views of the activity_forecast_15_days layout, each looked up once by id when the
 * binding is built. inflate creates the view tree without a parent, so the caller must attach
 * getRoot() itself, for example as the content view. The embedded ad area gets its own nested
 * AdaptiveAdBinding.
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
 * View binding of activity_forecast_15_days (Forecast15DaysActivity).
 */
public final class Forecast15DaysBinding {
    private final FrameLayout rootView;
    public final TextView tvTitle;
    public final ImageView btnBack;
    public final TextView btnUpgrade;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final StickyRecyclerView recyclerView;
    public final View loadingView;
    public final FrameAdLayout collapsibleAdLayout;
    public final FrameLayout bottomContainer;
    public final AdaptiveAdBinding adaptiveAd;

    private Forecast15DaysBinding(View rootView) {
        // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
        this.rootView = (FrameLayout) rootView;
        // findViewById gives null for an id missing from the layout, and these fields keep it
        // unchecked.
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.btnUpgrade = rootView.findViewById(R.id.btn_upgrade);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.collapsibleAdLayout = rootView.findViewById(R.id.collapsible_ad_layout);
        this.bottomContainer = rootView.findViewById(R.id.bottom_container);
        // The nested binding is built from the view with id parent_ad_view inside this layout.
        this.adaptiveAd = AdaptiveAdBinding.bind(rootView.findViewById(R.id.parent_ad_view));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static Forecast15DaysBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attach set to false, so the root's layout params stay
        // unresolved until the caller attaches it.
        return bind(inflater.inflate(R.layout.activity_forecast_15_days, null, false));
    }

    public static Forecast15DaysBinding bind(View rootView) {
        return new Forecast15DaysBinding(rootView);
    }
}
