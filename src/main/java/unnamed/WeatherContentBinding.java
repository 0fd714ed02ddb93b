/*
 * Wraps one city's card list: the constructor finds the last-update text, the refresh header and
 * the recycler view by id under the given root. WeatherMainBinding creates one of these for its
 * nested content view.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.talletra.accurate.weatherforecast.view.WeatherRefreshLayout;

/**
 * View binding of layout_weather_content: the pull-to-refresh list of one city's cards.
 */
public final class WeatherContentBinding {
    private final LinearLayout rootView;
    public final TextView lastUpdateText;
    public final WeatherRefreshLayout weatherHeader;
    public final RecyclerView recyclerView;

    private WeatherContentBinding(View rootView) {
        // The cast throws ClassCastException unless the root is a LinearLayout, and a null root
        // makes the lookups below throw NullPointerException.
        this.rootView = (LinearLayout) rootView;
        this.lastUpdateText = rootView.findViewById(R.id.last_update_text);
        this.weatherHeader = rootView.findViewById(R.id.weather_header);
        this.recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static WeatherContentBinding bind(View rootView) {
        return new WeatherContentBinding(rootView);
    }
}
