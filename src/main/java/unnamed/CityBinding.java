/*
 * Binds the views of the activity_city layout so CityActivity can reach them as typed fields. The
 * only way in is inflate, which inflates the layout and has the private constructor look up every
 * view once. The ad container is wrapped in AdSlot, so callers reach the ad's FrameLayout as
 * adContainer.content.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View binding of activity_city (CityActivity): the search field, the top cities and the results.
 */
public final class CityBinding {
    public final FrameLayout rootView;
    public final View contentRoot;
    public final View backButton;
    public final EditText searchInput;
    public final View clearButton;
    public final View mapButton;
    public final View premiumBadge;
    public final RecyclerView searchResultList;
    public final RecyclerView cityList;
    public final View emptyView;
    public final View loadingView;
    public final AdSlot adContainer;

    /**
     * The ad slot at the bottom of the screen.
     */
    public static final class AdSlot {
        public final FrameLayout content;

        AdSlot(FrameLayout content) {
            this.content = content;
        }
    }

    private CityBinding(View rootView) {
        // The layout's root must be a FrameLayout; any other root type makes this cast throw
        // ClassCastException.
        this.rootView = (FrameLayout) rootView;
        this.contentRoot = rootView.findViewById(R.id.content_root);
        this.backButton = rootView.findViewById(R.id.btn_back);
        this.searchInput = rootView.findViewById(R.id.search_input);
        this.clearButton = rootView.findViewById(R.id.btn_clear);
        this.mapButton = rootView.findViewById(R.id.btn_map);
        this.premiumBadge = rootView.findViewById(R.id.premium_badge);
        this.searchResultList = rootView.findViewById(R.id.search_result_list);
        this.cityList = rootView.findViewById(R.id.city_list);
        this.emptyView = rootView.findViewById(R.id.empty_view);
        this.loadingView = rootView.findViewById(R.id.loading_view);
        // The ad_container view is taken as a FrameLayout for AdSlot, so that id must name a
        // FrameLayout in the layout.
        this.adContainer = new AdSlot(rootView.findViewById(R.id.ad_container));
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static CityBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, so the caller must attach the root itself,
        // e.g. through setContentView(getRoot()).
        return new CityBinding(inflater.inflate(R.layout.activity_city, null, false));
    }
}
