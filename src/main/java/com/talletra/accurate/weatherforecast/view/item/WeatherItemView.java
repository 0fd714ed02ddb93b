package com.talletra.accurate.weatherforecast.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.CurrentWeather;
import unnamed.DailyForecast;
import unnamed.HourlyForecast;
import unnamed.StringRes;
import unnamed.WeatherItemData;
import unnamed.WeatherUnitPrefs;

/**
 * Base of the main screen's cards, and itself a forecast strip: a header with a "more" action (unless
 * a HeaderItemLayout stands right above it) and one cell per day or hour (setData). Cards report clicks to itemListener; the strip also reports
 * to an OnWeatherItemClickListener.
 */
public class WeatherItemView extends LinearLayout {

    protected OnItemClickListener itemListener;
    private OnWeatherItemClickListener weatherItemClickListener;
    private HeaderItemLayout stripHeader;
    private LinearLayout stripCells;
    private WeatherItemData data;

    public WeatherItemView(Context context) {
        this(context, null);
    }

    public WeatherItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public WeatherItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setOnWeatherItemClick(OnWeatherItemClickListener listener) {
        this.weatherItemClickListener = listener;
    }

    /**
     * The width left for content: the screen width less this view's horizontal padding.
     */
    protected int getContentWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels - getPaddingLeft() - getPaddingRight();
    }

    /**
     * Shows one cell per entry; null data changes nothing.
     */
    public void setData(WeatherItemData data) {
        if (data == null) {
            return;
        }
        this.data = data;
        final Context context = getContext();
        if (stripCells == null) {
            // A strip laid out under a header of its own (the minute-cast screen's daily block) keeps that one; the
            // main screen's strips, made in code, add theirs.
            if (!hasHeaderAbove()) {
                stripHeader = new HeaderItemLayout(context);
                stripHeader.setMoreOnClick(this::onMoreClick);
                addView(stripHeader);
            }
            final HorizontalScrollView scrollView = new HorizontalScrollView(context);
            stripCells = new LinearLayout(context);
            scrollView.addView(stripCells);
            addView(scrollView);
        }
        if (stripHeader != null) {
            stripHeader.setTitle(context.getString(data.getKind() == WeatherItemData.DAILY ? StringRes.daily_weather_forecast
                    : data.getKind() == WeatherItemData.HOURLY ? StringRes.hourly_weather_forecast : StringRes.precipitation_probability));
        }
        stripCells.removeAllViews();
        final int cellWidth = getContentWidth(context) / 5;
        for (int i = 0; i < data.getItems().size(); i++) {
            final Object item = data.getItems().get(i);
            final TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setMinWidth(cellWidth);
            cell.setText(formatCell(context, data.getKind(), item));
            cell.setTag(item);
            final int position = i;
            cell.setOnClickListener(v -> onCellClick(v, position));
            stripCells.addView(cell);
        }
    }

    /**
     * Whether the view just before this one in its parent is a HeaderItemLayout.
     */
    private boolean hasHeaderAbove() {
        if (!(getParent() instanceof ViewGroup)) {
            return false;
        }
        final ViewGroup parent = (ViewGroup) getParent();
        final int index = parent.indexOfChild(this);
        return index > 0 && parent.getChildAt(index - 1) instanceof HeaderItemLayout;
    }

    private static String formatCell(Context context, int kind, Object item) {
        if (item instanceof DailyForecast) {
            final DailyForecast df = (DailyForecast) item;
            return (df.isToday() ? context.getString(StringRes.today) : WeatherUnitPrefs.formatWeekday(df.getTime(), df.getTimeZone()))
                    + "\n" + WeatherUnitPrefs.formatMonthDay(context, df.getTime(), df.getTimeZone())
                    + "\n" + WeatherUnitPrefs.formatTemperature(context, df.getMaxTemperature())
                    + " / " + WeatherUnitPrefs.formatTemperature(context, df.getMinTemperature());
        }
        final CurrentWeather hour = (CurrentWeather) item;
        final String time = WeatherUnitPrefs.formatTime(context, hour.getTime(), hour.getTimeZone());
        if (kind == WeatherItemData.PRECIPITATION && hour instanceof HourlyForecast) {
            return time + "\n" + hour.getPrecipitationProbability() + "%";
        }
        return time + "\n" + hour.getWeatherText() + "\n" + WeatherUnitPrefs.formatTemperature(context, hour.getTemperature());
    }

    private static long timeOf(Object item) {
        if (item instanceof DailyForecast) {
            return ((DailyForecast) item).getTime();
        }
        return item instanceof CurrentWeather ? ((CurrentWeather) item).getTime() : 0L;
    }

    private void onCellClick(View v, int position) {
        if (itemListener != null && data != null) {
            itemListener.onShowDetail(v, data.isDaily(), timeOf(v.getTag()));
        }
        if (weatherItemClickListener != null) {
            weatherItemClickListener.onWeatherItemClick(v, position);
        }
    }

    private void onMoreClick(View v) {
        // 0L asks for the whole range (15 days or 72 hours) rather than one entry.
        if (itemListener != null && data != null) {
            itemListener.onShowDetail(v, data.isDaily(), 0L);
        }
        if (weatherItemClickListener != null) {
            weatherItemClickListener.onWeatherItemChildClick(this, v);
        }
    }

    /**
     * The main screen's card clicks: a child of a card, or an entry of a forecast range (isDaily,
     * the entry's time or 0L for the whole range).
     */
    public interface OnItemClickListener {
        void onItemViewClick(WeatherItemView view, View child);

        void onShowDetail(View view, boolean isDaily, long dateItem);
    }

    public interface OnWeatherItemClickListener {
        void onWeatherItemClick(View view, int position);

        void onWeatherItemChildClick(WeatherItemView weatherItemView, View view);
    }
}
