package unnamed;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The hourly forecast list: date rows over the hours of each day. A tap on an hour reports that
 * hour; a tap on a date row reports the day through its first hour.
 */
public class HourlyForecastAdapter extends ForecastAdapter {
    private ItemClickSupport.OnItemClickListener listener;

    public HourlyForecastAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<?> items) {
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    /**
     * The hour at position; null for a date row.
     */
    @Override
    public HourlyForecast getItem(int position) {
        final Object item = super.getItem(position);
        return item instanceof HourlyForecast ? (HourlyForecast) item : null;
    }

    @Override
    public void onInternalItemClicked(RecyclerView.ViewHolder holder, View v, int position) {
        if (listener == null) {
            return;
        }
        if (getItemViewType(position) == TYPE_HEADER) {
            listener.onDayClick(v, position + 1);
        } else {
            listener.onHourClick(v, position);
        }
    }
}
