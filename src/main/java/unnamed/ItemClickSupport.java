package unnamed;

import android.view.View;

/**
 * Row events of the hourly forecast list (HourlyForecastAdapter).
 */
public final class ItemClickSupport {

    private ItemClickSupport() {
    }

    public interface OnItemClickListener {
        /** An hour's row: position is that hour's. */
        void onHourClick(View view, int position);

        /** A day's header: position is the day's first hour. */
        void onDayClick(View view, int position);
    }
}
