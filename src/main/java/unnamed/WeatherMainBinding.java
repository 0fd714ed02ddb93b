/*
 * Inflates or wraps a city's page and looks up its toolbar buttons, title texts, message and
 * loading views by id once. The card list below them gets its own WeatherContentBinding, built
 * from the nested content view. Callers then reach all of these through the public fields.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of fragment_weather_main (WeatherMainFragment): one city's page.
 */
public final class WeatherMainBinding {
    private final LinearLayout rootView;
    public final View menuButton;
    public final View searchButton;
    public final View addButton;
    public final View moreButton;
    public final View locationContainer;
    public final TextView cityNameText;
    public final TextView dateText;
    public final ImageView locationIcon;
    public final View inAppMessageView;
    public final View loadingView;
    public final WeatherContentBinding contentBinding;

    private WeatherMainBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        // Some field names differ from their ids: searchButton is the view with id top_view, and
        // moreButton the one with id iv_widget.
        this.menuButton = rootView.findViewById(R.id.iv_menu);
        this.searchButton = rootView.findViewById(R.id.top_view);
        this.addButton = rootView.findViewById(R.id.iv_add_location);
        this.moreButton = rootView.findViewById(R.id.iv_widget);
        this.locationContainer = rootView.findViewById(R.id.location_container);
        this.cityNameText = rootView.findViewById(R.id.city_name_text);
        this.dateText = rootView.findViewById(R.id.date_text);
        this.locationIcon = rootView.findViewById(R.id.location_icon);
        this.inAppMessageView = rootView.findViewById(R.id.in_app_message_view);
        this.loadingView = rootView.findViewById(R.id.loading_view);
        // With no content_binding view in the layout, the nested bind gets null and throws
        // NullPointerException.
        this.contentBinding = WeatherContentBinding.bind(rootView.findViewById(R.id.content_binding));
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is passed while inflating so the root gets layout params made by that parent, but
     * it is added by hand. A null parent with attachToParent set throws NullPointerException.
     */
    public static WeatherMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        final View root = inflater.inflate(R.layout.fragment_weather_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WeatherMainBinding bind(View rootView) {
        return new WeatherMainBinding(rootView);
    }
}
