/*
 * Holds the day and date labels, the wind speed text, the direction icon and the WindChartView of
 * one wind-condition row, looked up by id when bind wraps an inflated row.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.talletra.accurate.weatherforecast.view.item.WindChartView;

/**
 * View binding of item_wind_condition_info (one day of the daily wind card).
 */
public final class ItemWindConditionInfoBinding {
    private final LinearLayout rootView;
    public final TextView dayText;
    public final TextView dateText;
    public final TextView windSpeedText;
    public final ImageView windDirectionIcon;
    /**
     * A custom chart view from the app's own view package, not a platform widget.
     */
    public final WindChartView chart;

    /**
     * The row root must be a LinearLayout or the cast throws; a view whose id is absent from the
     * row leaves its field null.
     */
    private ItemWindConditionInfoBinding(View rootView) {
        this.rootView = (LinearLayout) rootView;
        this.dayText = rootView.findViewById(R.id.day_text);
        this.dateText = rootView.findViewById(R.id.date_text);
        this.windSpeedText = rootView.findViewById(R.id.wind_speed_text);
        this.windDirectionIcon = rootView.findViewById(R.id.wind_direction_icon);
        this.chart = rootView.findViewById(R.id.chart);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemWindConditionInfoBinding bind(View rootView) {
        return new ItemWindConditionInfoBinding(rootView);
    }
}
