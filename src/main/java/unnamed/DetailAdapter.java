/*
 * Binds the detail grid's rows and heading rows in a RecyclerView. Each DetailItem's type is its
 * view type: TYPE_ROW inflates item_detail_row and every other type inflates item_detail_header.
 * Header children get their click listeners once, when the holder is created. Heading text comes
 * from the object last passed to setForecast, which binding reads each time. A change of forecast
 * shows only after the rows are rebound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The detail grids of one hour, one day or the current weather: DetailItem rows, and heading rows
 * that show the forecast given to setForecast. A day's heading carries the day and night switch
 * and the sun and moon button, reported to the child click listener.
 */
public class DetailAdapter extends BaseItemAdapter {
    /**
     * The heading's tappable children. Each id must exist in item_detail_header, or findViewById
     * returns null and setting its listener throws.
     */
    private static final int[] CHILD_IDS = {R.id.tv_day_weather, R.id.tv_night_weather, R.id.iv_detail};
    /**
     * Read on every heading bind. While it is null, or of an unhandled type, no heading text is
     * set and the day and night switch stays gone.
     */
    private Object forecast;
    private OnChildItemClickListener childItemClickListener;

    public interface OnChildItemClickListener {
        void onChildItemClick(View itemView, View child, int position);
    }

    public DetailAdapter(Context context) {
        super(context);
    }

    /**
     * A DailyForecast, HourlyForecast or CurrentWeather for the heading rows.
     */
    public void setForecast(Object forecast) {
        this.forecast = forecast;
    }

    public void setOnChildItemClickListener(OnChildItemClickListener listener) {
        this.childItemClickListener = listener;
    }

    private Object itemAt(int position) {
        return super.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        final Object item = itemAt(position);
        // An object that is not a DetailItem maps to the row view type.
        return item instanceof DetailItem ? ((DetailItem) item).getType() : DetailItem.TYPE_ROW;
    }

    @Override
    public RecyclerItemClickListener.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context(parent)).inflate(
                viewType == DetailItem.TYPE_ROW ? R.layout.item_detail_row : R.layout.item_detail_header, parent, false);
        final RecyclerItemClickListener.ItemViewHolder holder = new RecyclerItemClickListener.ItemViewHolder(view);
        // Only heading views carry the switch and the detail button, so plain rows get no child
        // listeners.
        if (viewType != DetailItem.TYPE_ROW) {
            for (int id : CHILD_IDS) {
                view.findViewById(id).setOnClickListener(child -> {
                    // The position is read at tap time, not captured here, because the holder is
                    // recycled across positions. Taps are dropped while it is NO_POSITION, for
                    // example during a pending layout change.
                    final int position = holder.getBindingAdapterPosition();
                    if (childItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        childItemClickListener.onChildItemClick(view, child, position);
                    }
                });
            }
        }
        return holder;
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final View view = holder.itemView;
        final DetailItem item = (DetailItem) itemAt(position);
        final TextView title = view.findViewById(R.id.title);
        final TextView content = view.findViewById(R.id.content);
        // Plain rows only show their icon, label and value, and skip all forecast handling.
        if (item.getType() == DetailItem.TYPE_ROW) {
            ((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(item.getIconRes());
            title.setText(item.getLabel());
            content.setText(item.getValue());
            return;
        }
        final Context context = view.getContext();
        final boolean dayHalf = item.getType() == DetailItem.TYPE_DAY;
        // The switch shows only for a DailyForecast heading of type DAY or NIGHT. A TYPE_HEADER
        // heading keeps it gone even for a daily forecast.
        view.findViewById(R.id.day_night_switch).setVisibility(
                forecast instanceof DailyForecast && item.getType() != DetailItem.TYPE_HEADER ? View.VISIBLE : View.GONE);
        if (forecast instanceof DailyForecast) {
            final DailyForecast daily = (DailyForecast) forecast;
            // The night half uses the night detail and the minimum temperature. When that half is
            // null, the title is just the formatted temperature, with no weather text or spacing.
            final DayDetail half = dayHalf ? daily.getDayDetail() : daily.getNightDetail();
            title.setText((half != null ? half.getWeatherText() + "  " : "") + WeatherUnitPrefs.formatTemperature(context,
                    dayHalf ? daily.getMaxTemperature() : daily.getMinTemperature()));
            content.setText(daily.getSummary());
            // The label of the shown half gets today_color and the other label white. For
            // TYPE_NIGHT, tv_night_weather is colored and tv_day_weather is white.
            final int selected = ContextCompat.getColor(context, R.color.today_color);
            ((TextView) view.findViewById(R.id.tv_day_weather)).setTextColor(dayHalf ? selected : Color.WHITE);
            ((TextView) view.findViewById(R.id.tv_night_weather)).setTextColor(dayHalf ? Color.WHITE : selected);
        } else if (forecast instanceof CurrentWeather) {
            // HourlyForecast extends CurrentWeather, so hourly forecasts also take this branch.
            // The content shows the hour's time.
            final CurrentWeather weather = (CurrentWeather) forecast;
            title.setText(weather.getWeatherText() + "  " + WeatherUnitPrefs.formatTemperature(context, weather.getTemperature()));
            content.setText(WeatherUnitPrefs.formatTimeOrMidnight(context, weather.getTime(), weather.getTimeZone()));
        }
    }
}
