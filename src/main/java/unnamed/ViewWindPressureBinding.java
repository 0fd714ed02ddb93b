/*
 * Wraps an inflated wind and pressure card: the constructor finds the header and the three texts
 * by id once, and callers then set them through the public fields. bind is the only way in, since
 * the constructor is private.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import com.talletra.accurate.weatherforecast.view.item.HeaderItemLayout;
import com.talletra.accurate.weatherforecast.view.item.WindPressureItemView;

/**
 * View binding of view_wind_pressure (the wind and pressure card).
 */
public final class ViewWindPressureBinding {
    private final WindPressureItemView rootView;
    public final HeaderItemLayout header;
    public final TextView windDirectionText;
    public final TextView windSpeedText;
    public final TextView pressureText;

    private ViewWindPressureBinding(View rootView) {
        // The cast throws ClassCastException unless the root is a WindPressureItemView.
        this.rootView = (WindPressureItemView) rootView;
        this.header = rootView.findViewById(R.id.header);
        // Any of these lookups gives null if its id is missing from the inflated layout.
        this.windDirectionText = rootView.findViewById(R.id.wind_direction_text);
        this.windSpeedText = rootView.findViewById(R.id.wind_speed_text);
        this.pressureText = rootView.findViewById(R.id.pressure_text);
    }

    public WindPressureItemView getRoot() {
        return rootView;
    }

    public static ViewWindPressureBinding bind(View rootView) {
        return new ViewWindPressureBinding(rootView);
    }
}
