/*
 * Holds typed references to the views of activity_main, each looked up once by id in the
 * constructor. inflate creates the layout and bind wraps a root that already exists. Both included
 * layouts are wrapped in their own binding classes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.navigation.NavigationView;
import me.relex.circleindicator.CircleIndicator;

/**
 * View binding of activity_main (MainActivity): the city pages in a drawer.
 */
public final class MainBinding {
    private final DrawerLayout rootView;
    /**
     * The root is itself the drawer, so rootView and drawerLayout hold the same object. The cast
     * throws ClassCastException if the root is not a DrawerLayout.
     */
    public final DrawerLayout drawerLayout;
    public final NavigationView navView;
    public final ViewPager viewPager;
    public final CircleIndicator pageIndicator;
    public final LayoutNoConnectionBinding layoutNoConnection;
    public final LayoutAddLocationBinding layoutAddLocation;

    private MainBinding(View rootView) {
        this.rootView = (DrawerLayout) rootView;
        this.drawerLayout = (DrawerLayout) rootView;
        this.navView = rootView.findViewById(R.id.nav_view);
        this.viewPager = rootView.findViewById(R.id.view_pager);
        this.pageIndicator = rootView.findViewById(R.id.page_indicator);
        // Each include is found by its include id and handed to its own binding, which looks up
        // its children inside it.
        this.layoutNoConnection = LayoutNoConnectionBinding.bind(rootView.findViewById(R.id.layout_no_connection));
        this.layoutAddLocation = LayoutAddLocationBinding.bind(rootView.findViewById(R.id.layout_add_location));
    }

    public DrawerLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated unattached and added by hand, so the parent's layout params still
        // apply. parent must be non-null whenever attachToParent is true.
        final View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainBinding bind(View rootView) {
        return new MainBinding(rootView);
    }
}
