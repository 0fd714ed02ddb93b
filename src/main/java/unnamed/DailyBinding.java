/*
 * Binds the views of the activity_daily layout for DailyActivity: the title bar, the tabs with
 * their pager, a loading view and the ad areas. Views are looked up once in the private
 * constructor. inflate creates the layout and then calls bind, while bind wraps a view tree that
 * is already inflated. The adaptive ad section has its own nested binding.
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
 * View binding of activity_daily (DailyActivity).
 */
public final class DailyBinding {
    /**
     * Kept private, unlike the other fields; callers reach it through getRoot.
     */
    private final FrameLayout rootView;
    public final TextView tvTitle;
    public final ImageView btnBack;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    public final View loadingView;
    public final FrameAdLayout collapsibleAdLayout;
    public final FrameLayout bottomContainer;
    /**
     * A nested binding over the subtree rooted at parent_ad_view, so its views are looked up
     * inside that subtree only.
     */
    public final AdaptiveAdBinding adaptiveAd;

    private DailyBinding(View rootView) {
        // The root must be a FrameLayout; any other root type makes this cast throw
        // ClassCastException.
        this.rootView = (FrameLayout) rootView;
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        this.btnBack = rootView.findViewById(R.id.btn_back);
        this.tabLayout = rootView.findViewById(R.id.tab_layout);
        this.viewPager = rootView.findViewById(R.id.view_pager);
        this.loadingView = rootView.findViewById(R.id.loading_view);
        this.collapsibleAdLayout = rootView.findViewById(R.id.collapsible_ad_layout);
        this.bottomContainer = rootView.findViewById(R.id.bottom_container);
        this.adaptiveAd = AdaptiveAdBinding.bind(rootView.findViewById(R.id.parent_ad_view));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DailyBinding inflate(LayoutInflater inflater) {
        // No parent and not attached, so the caller must attach the root, e.g. with
        // setContentView(getRoot()).
        return bind(inflater.inflate(R.layout.activity_daily, null, false));
    }

    public static DailyBinding bind(View rootView) {
        return new DailyBinding(rootView);
    }
}
