/*
 * Wraps the views of the onboard screen's layout. inflate builds the layout, adds it to a parent
 * when asked, and hands the root to bind. bind looks up each child view by id once and stores it
 * in a final field. Callers then reach the pager, indicator, next button and the two FrameAdLayout
 * containers through those fields, and the root through getRoot.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.mad.widget.FrameAdLayout;
import androidx.viewpager.widget.ViewPager;

import me.relex.circleindicator.CircleIndicator;

/**
 * View binding of layout/activity_onboard, written the way the generated ones look.
 */
public final class OnboardBinding {
    /**
     * Kept private and exposed through getRoot. bind casts the inflated root to LinearLayout, so a
     * layout whose root is another type fails there with a ClassCastException.
     */
    private final LinearLayout rootView;
    public final ViewPager pager;
    public final View ctaHint;
    public final LinearLayout navBar;
    public final CircleIndicator indicator;
    public final ProgressBar loadingView;
    public final TextView nextButton;
    public final FrameLayout adHostContainer;
    public final FrameAdLayout firstAdContainer;
    public final FrameAdLayout secondAdContainer;

    /**
     * Only bind calls this, and the views are stored as passed. The argument order must match the
     * parameter list exactly, because ctaHint shares the plain View type and the two ad containers
     * share FrameAdLayout, so a swap would still compile.
     */
    private OnboardBinding(LinearLayout rootView, ViewPager pager, View ctaHint, LinearLayout navBar,
                           CircleIndicator indicator, ProgressBar loadingView, TextView nextButton,
                           FrameLayout adHostContainer, FrameAdLayout firstAdContainer, FrameAdLayout secondAdContainer) {
        this.rootView = rootView;
        this.pager = pager;
        this.ctaHint = ctaHint;
        this.navBar = navBar;
        this.indicator = indicator;
        this.loadingView = loadingView;
        this.nextButton = nextButton;
        this.adHostContainer = adHostContainer;
        this.firstAdContainer = firstAdContainer;
        this.secondAdContainer = secondAdContainer;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static OnboardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OnboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params sized for it. attachToRoot stays
        // false so the returned view is the layout's own root, and attaching is done by hand on
        // the next line; attachToParent with a null parent throws.
        View root = inflater.inflate(R.layout.activity_onboard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static OnboardBinding bind(View rootView) {
        // Each lookup searches the whole tree under rootView. An id missing from the layout leaves
        // its field null instead of failing here.
        return new OnboardBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.pager),
                rootView.findViewById(R.id.cta_hint),
                rootView.findViewById(R.id.nav_bar),
                rootView.findViewById(R.id.indicator),
                rootView.findViewById(R.id.loading_view),
                rootView.findViewById(R.id.next_button),
                rootView.findViewById(R.id.ad_host_container),
                rootView.findViewById(R.id.first_ad_container),
                rootView.findViewById(R.id.second_ad_container));
    }
}
