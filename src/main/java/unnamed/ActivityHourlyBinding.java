/*
 * Binds the views of the activity_hourly layout once, in the constructor, by looking up each id
 * under the root and keeping the result in a public final field. inflate creates the view tree
 * with no parent and hands it to bind. A lookup that finds no view leaves its field null, and a
 * root that is not a FrameLayout makes the constructor throw ClassCastException.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.mad.widget.FrameAdLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding of activity_hourly (HourlyActivity).
 */
public final class ActivityHourlyBinding {
    private final FrameLayout rootView;
    public final TextView tvTitle;
    public final ImageView btnBack;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final View progressLoading;
    public final FrameAdLayout collapsibleAdLayout;
    public final FrameLayout bottomAdContainer;
    public final AdaptiveAdBinding adaptiveAd;

    private ActivityHourlyBinding(View rootView) {
        this.rootView = (FrameLayout) rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.tabLayout = rootView.findViewById(R.id.tab_layout);
        this.viewPager = rootView.findViewById(R.id.view_pager);
        // The field is called progressLoading but reads the loading_view id.
        this.progressLoading = rootView.findViewById(R.id.loading_view);
        this.collapsibleAdLayout = rootView.findViewById(R.id.collapsible_ad_layout);
        this.bottomAdContainer = rootView.findViewById(R.id.bottom_container);
        // The ad area is its own nested binding, built from the parent_ad_view subtree, so its
        // inner views are reached through adaptiveAd.
        this.adaptiveAd = AdaptiveAdBinding.bind(rootView.findViewById(R.id.parent_ad_view));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityHourlyBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_hourly, null, false));
    }

    public static ActivityHourlyBinding bind(View rootView) {
        return new ActivityHourlyBinding(rootView);
    }
}
