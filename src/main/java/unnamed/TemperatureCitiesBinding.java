/*
 * Inflates the cities screen layout with no parent and looks up its back and upgrade buttons,
 * title, refresh layout, list, progress view and ad container by id into final fields. The ad
 * container is wrapped in an AdSlot, so callers reach it as adContainer.root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * View binding of activity_temperature_cities (TemperatureCitiesActivity): the top cities.
 */
public final class TemperatureCitiesBinding {
    private final LinearLayout rootView;
    public final View backButton;
    public final TextView titleView;
    public final TextView upgradeButton;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final View progressView;
    public final AdSlot adContainer;

    /**
     * The ad slot at the bottom of the screen.
     */
    public static final class AdSlot {
        public final FrameLayout root;

        AdSlot(FrameLayout root) {
            this.root = root;
        }
    }

    private TemperatureCitiesBinding(View rootView) {
        // The cast throws ClassCastException if the layout root is not a LinearLayout; each lookup
        // gives null for an id the layout lacks.
        this.rootView = (LinearLayout) rootView;
        this.backButton = rootView.findViewById(R.id.btn_back);
        this.titleView = rootView.findViewById(R.id.tv_title);
        this.upgradeButton = rootView.findViewById(R.id.btn_upgrade);
        this.swipeRefresh = rootView.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.progressView = rootView.findViewById(R.id.loading_view);
        this.adContainer = new AdSlot(rootView.findViewById(R.id.ad_container));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TemperatureCitiesBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's XML layout params are not applied, and the caller must
        // attach the view itself.
        return new TemperatureCitiesBinding(inflater.inflate(R.layout.activity_temperature_cities, null, false));
    }
}
