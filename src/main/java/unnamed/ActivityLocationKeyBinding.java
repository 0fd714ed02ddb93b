/*
 * Holds direct references to the views of the activity_location_key layout, each found once by id
 * when the binding is built from the inflated tree. The only way in is inflate, which inflates
 * with no parent and no attach, so the caller must add getRoot() to a window or container itself.
 * The root must be a LinearLayout or the cast in the constructor throws, and ids missing from the
 * layout leave their fields null.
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
 * View binding of activity_location_key (LocationKeyActivity): the saved cities and their buttons.
 */
public final class ActivityLocationKeyBinding {
    private final LinearLayout rootView;
    public final View btnBack;
    public final View btnClose;
    public final TextView tvTitle;
    public final View btnEdit;
    public final View btnDelete;
    public final View tvAddLocation;
    public final View btnLocation;
    public final View btnTopCities;
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView recyclerView;
    public final View emptyView;
    public final AdSlot layoutAd;

    /**
     * The ad slot at the bottom of the screen.
     */
    public static final class AdSlot {
        public final FrameLayout adContainer;

        AdSlot(FrameLayout adContainer) {
            this.adContainer = adContainer;
        }
    }

    private ActivityLocationKeyBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.btnClose = rootView.findViewById(R.id.btn_close);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.btnEdit = rootView.findViewById(R.id.btn_edit);
        this.btnDelete = rootView.findViewById(R.id.btn_delete);
        // This id is camel case, unlike the snake-case ids around it, and must match the layout
        // exactly.
        this.tvAddLocation = rootView.findViewById(R.id.tvAddLocation);
        this.btnLocation = rootView.findViewById(R.id.btn_location);
        this.btnTopCities = rootView.findViewById(R.id.btn_top_cities);
        this.swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.emptyView = rootView.findViewById(R.id.empty_view);
        this.layoutAd = new AdSlot(rootView.findViewById(R.id.ad_container));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLocationKeyBinding inflate(LayoutInflater inflater) {
        return new ActivityLocationKeyBinding(inflater.inflate(R.layout.activity_location_key, null, false));
    }
}
