/*
 * Lists forecast data under sticky date headings. Each ForecastHeader becomes a heading row, and
 * every other item is a CurrentWeather shown as a row. It reuses the detail grid's heading and row
 * layouts, with the row icon hidden. Hourly items show their time and temperature; other items
 * show Day or Night. Only taps on rows reach the base class's click handling.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A forecast list: ForecastHeader date rows, each above the rows of its day (a day's day and
 * night halves, or its hours). Taps on a date row are not reported.
 */
public class ForecastAdapter extends StickyHeaderAdapter {

    public ForecastAdapter(Context context) {
        super(context);
    }

    private Object itemAt(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Only the ForecastHeader class decides the type; every other item counts as a row.
        return itemAt(position) instanceof ForecastHeader ? TYPE_HEADER : TYPE_ROW;
    }

    @Override
    public RecyclerItemClickListener.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context(parent)).inflate(
                viewType == TYPE_HEADER ? R.layout.item_detail_header : R.layout.item_detail_row, parent, false);
        if (viewType == TYPE_ROW) {
            // The row icon is hidden at creation time, and rows are never rebound with an icon, so
            // it stays hidden after recycling.
            view.findViewById(R.id.ivIcon).setVisibility(View.GONE);
        }
        return new RecyclerItemClickListener.ItemViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final TextView title = holder.itemView.findViewById(R.id.title);
        final TextView content = holder.itemView.findViewById(R.id.content);
        final Object item = itemAt(position);
        if (item instanceof ForecastHeader) {
            final ForecastHeader header = (ForecastHeader) item;
            // The title reads weekday, a comma and a space, then month and day, both taken from
            // the header's time in its own zone.
            title.setText(WeatherUnitPrefs.formatWeekday(header.getTime(), header.getTimeZone()) + ", "
                    + WeatherUnitPrefs.formatMonthDay(context, header.getTime(), header.getTimeZone()));
            return;
        }
        // Every non-header item must be a CurrentWeather or a subclass of it, or this cast throws
        // ClassCastException.
        final CurrentWeather weather = (CurrentWeather) item;
        final boolean hour = weather instanceof HourlyForecast;
        // An HourlyForecast shows its time, with formatTimeOrMidnight handling midnight. Any other
        // item shows the Day or Night string according to isDayTime.
        title.setText(hour ? WeatherUnitPrefs.formatTimeOrMidnight(context, weather.getTime(), weather.getTimeZone())
                : context.getString(weather.isDayTime() ? R.string.day : R.string.night));
        // The content is the weather text, two spaces, then for hours the formatted temperature
        // and two spaces, and then the precipitation chance. A chance of 40 ends the text with
        // "40%".
        content.setText(weather.getWeatherText() + "  "
                + (hour ? WeatherUnitPrefs.formatTemperature(context, weather.getTemperature()) + "  " : "")
                + weather.getPrecipitationProbability() + "%");
    }

    @Override
    public void onInternalItemClicked(RecyclerView.ViewHolder holder, View v, int position) {
        // Taps on heading rows stop here. Row taps go through the base class's click handling.
        if (getItemViewType(position) == TYPE_ROW) {
            super.onInternalItemClicked(holder, v, position);
        }
    }
}
