/*
 * Holds the twelve drawer entry views of nav_header_main, each found once by id when bind wraps
 * the root. No inflate method is offered, so the caller passes a root that already exists, such as
 * a navigation header.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

/**
 * View binding of nav_header_main, the drawer's entries.
 */
public final class NavHeaderBinding {
    private final LinearLayout rootView;
    public final View menuLocation;
    public final View menuNow;
    public final View menuHourly;
    public final View menuDaily;
    public final View menuMinuteCast;
    public final View menuIndices;
    public final View menuWidget;
    public final View menuRate;
    public final View menuShare;
    public final View privacy;
    public final View menuApps;
    public final View menuSettings;

    private NavHeaderBinding(View rootView) {
        // The root must be a LinearLayout, or the cast throws.
        this.rootView = (LinearLayout) rootView;
        this.menuLocation = rootView.findViewById(R.id.menu_location);
        this.menuNow = rootView.findViewById(R.id.menu_now);
        this.menuHourly = rootView.findViewById(R.id.menu_hourly);
        this.menuDaily = rootView.findViewById(R.id.menu_daily);
        this.menuMinuteCast = rootView.findViewById(R.id.menu_minute_cast);
        this.menuIndices = rootView.findViewById(R.id.menu_indices);
        this.menuWidget = rootView.findViewById(R.id.menu_widget);
        this.menuRate = rootView.findViewById(R.id.menu_rate);
        this.menuShare = rootView.findViewById(R.id.menu_share);
        // Unlike the other entries, this field and its id carry no menu prefix.
        this.privacy = rootView.findViewById(R.id.privacy);
        this.menuApps = rootView.findViewById(R.id.menu_apps);
        this.menuSettings = rootView.findViewById(R.id.menu_settings);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Each call runs all twelve lookups again, so callers keep the returned binding rather than
     * rebinding.
     */
    public static NavHeaderBinding bind(View rootView) {
        return new NavHeaderBinding(rootView);
    }
}
