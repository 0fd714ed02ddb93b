/*
 * Turns a list of card entries into RecyclerView rows. The caller fills the list with clear and
 * addAll and then notifies the RecyclerView. Each entry's view type picks the view built in
 * onCreateViewHolder. onBindViewHolder either hands an ad slot its container or casts the entry's
 * data to the type the view expects. The click listener is given to forecast strips only when
 * their view is created.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.model.AirQuality;
import com.talletra.accurate.weatherforecast.view.item.AQIItemView;
import com.talletra.accurate.weatherforecast.view.item.CurrentWeatherItemView;
import com.talletra.accurate.weatherforecast.view.item.RadarItemView;
import com.talletra.accurate.weatherforecast.view.item.SunRiseItemView;
import com.talletra.accurate.weatherforecast.view.item.WeatherItemView;
import com.talletra.accurate.weatherforecast.view.item.WindConditionItemView;
import com.talletra.accurate.weatherforecast.view.item.WindPressureItemView;

import java.util.ArrayList;

/**
 * The main screen's card list (WeatherMainFragment). Entries are WeatherListItems, one card each;
 * ad slots (type 8) are AdSlotBinders that fill their own container.
 */
public class WeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An entry's view type is read from its WeatherListItem; TYPE_AD and TYPE_FOOTER have no case
     * in onCreateViewHolder and get an empty FrameLayout.
     */
    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_WIND_CONDITION = 1;
    public static final int TYPE_RADAR = 2;
    public static final int TYPE_PRECIPITATION_NOW = 3;
    public static final int TYPE_AQI = 4;
    public static final int TYPE_SUNRISE = 5;
    public static final int TYPE_MORE = 7;
    public static final int TYPE_AD = 8;
    public static final int TYPE_WIND_PRESSURE = 9;
    public static final int TYPE_PRECIPITATION = 10;
    public static final int TYPE_HOURLY = 11;
    public static final int TYPE_FOOTER = 12;

    private final Context context;
    /**
     * getItemViewType casts every entry to WeatherListItem, so an entry of any other class throws
     * ClassCastException when the list is laid out.
     */
    private final ArrayList<Object> items = new ArrayList<>();
    private WeatherItemView.OnItemClickListener itemClickListener;

    public WeatherAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only views created after this call receive the listener; strips that already exist keep the
     * old one.
     */
    public void setItemClickListener(WeatherItemView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Neither clear nor addAll notifies the RecyclerView, so the caller must call a notify method
     * afterwards or the list goes out of step.
     */
    public void clear() {
        items.clear();
    }

    public void addAll(ArrayList<Object> list) {
        items.addAll(list);
    }

    /**
     * Out-of-range positions give null instead of throwing, e.g. -1 or getItemCount().
     */
    public WeatherListItem getItem(int position) {
        return position >= 0 && position < items.size() ? (WeatherListItem) items.get(position) : null;
    }

    /**
     * The position of the first card of that type, or -1.
     */
    public int getPositionOfType(int viewType) {
        // Linear scan from the top, e.g. entries [current, radar, radar] with TYPE_RADAR give 1; a
        // type with no entry gives -1.
        for (int i = 0; i < items.size(); i++) {
            if (getItemViewType(i) == viewType) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((WeatherListItem) items.get(position)).getViewType();
    }

    /**
     * The cards keep a fixed order, so the position identifies a card.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater uses the adapter's context, not the parent's.
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view;
        switch (viewType) {
            case TYPE_CURRENT:
                view = inflater.inflate(R.layout.view_current_weather, parent, false);
                break;
            case TYPE_WIND_CONDITION:
                view = inflater.inflate(R.layout.view_wind_condition, parent, false);
                break;
            case TYPE_RADAR:
                view = inflater.inflate(R.layout.view_radar, parent, false);
                break;
            case TYPE_AQI:
                view = inflater.inflate(R.layout.view_aqi, parent, false);
                break;
            case TYPE_SUNRISE:
                view = inflater.inflate(R.layout.view_sunrise, parent, false);
                break;
            case TYPE_MORE:
                view = inflater.inflate(R.layout.view_more, parent, false);
                break;
            case TYPE_WIND_PRESSURE:
                view = inflater.inflate(R.layout.view_wind_pressure, parent, false);
                break;
            case TYPE_PRECIPITATION_NOW:
            // These three types share one code-built strip; what it shows comes from the
            // WeatherItemData bound later.
            case TYPE_PRECIPITATION:
            case TYPE_HOURLY:
                view = new WeatherItemView(context);
                break;
            // Ad slots and any unknown type land here; an AdSlotBinder later fills this
            // FrameLayout itself.
            default:
                view = new FrameLayout(context);
                break;
        }
        // Every card is made to span the list's width and take its own height, including views
        // built in code, which have no params of their own.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (view instanceof WeatherItemView) {
            ((WeatherItemView) view).setItemClickListener(itemClickListener);
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to hold
        // the view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);
        final View view = holder.itemView;
        // The ad slot casts the row to ViewGroup, which holds for the FrameLayout made for
        // TYPE_AD.
        if (item instanceof AdSlotBinder) {
            ((AdSlotBinder) item).bind((ViewGroup) view, position);
            return;
        }
        // The data cast in each branch below must match the card's view class; a mismatch throws
        // ClassCastException.
        final Object data = ((WeatherListItem) item).getData();
        if (view instanceof CurrentWeatherItemView) {
            ((CurrentWeatherItemView) view).setData((CurrentWeatherData) data);
        } else if (view instanceof WindConditionItemView) {
            ((WindConditionItemView) view).setData((DailyForecastData) data);
        } else if (view instanceof RadarItemView) {
            ((RadarItemView) view).setData((HourlyForecast) data);
        } else if (view instanceof AQIItemView) {
            // The AQI entry itself is cast, not its data. The spinner shows only while loading
            // with no value yet, so a reload with an earlier value keeps that value on screen.
            final AqiListItem aqi = (AqiListItem) item;
            final AirQuality airQuality = aqi.getAirQuality();
            ((AQIItemView) view).setLoading(aqi.isLoading() && airQuality == null);
            ((AQIItemView) view).setAirQuality(airQuality);
        } else if (view instanceof SunRiseItemView) {
            ((SunRiseItemView) view).setData((CurrentWeather) data);
        } else if (view instanceof WindPressureItemView) {
            ((WindPressureItemView) view).setData((WindPressureData) data);
        } else if (view instanceof WeatherItemView && data instanceof WeatherItemData) {
            ((WeatherItemView) view).setData((WeatherItemData) data);
        }
    }
}
