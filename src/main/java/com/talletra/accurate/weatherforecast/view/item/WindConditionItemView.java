/*
 * Shows a horizontal strip of daily wind forecasts. Each day is one column with its weekday, date,
 * speed, a rotated direction icon and a chart segment that links it to the days beside it. setData
 * passes the day list to setData0, which builds the inner WindConditionAdapter on the first call
 * and refills it on later calls. It then posts a smooth scroll to the day marked as today. The
 * adapter keeps the rounded lowest and highest speed and today's index, and every bound row reads
 * these. Taps on the header's more button and on a day both go to itemListener.onShowDetail, a day
 * tap with that day's time.
 */
package com.talletra.accurate.weatherforecast.view.item;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.view.LinearLayoutManagerWithSmoothScroller;

import java.util.ArrayList;

import unnamed.BaseItemAdapter;
import unnamed.CollectionUtils;
import unnamed.ColorRes;
import unnamed.CurrentWeather;
import unnamed.DailyForecast;
import unnamed.DailyForecastData;
import unnamed.ItemWindConditionInfoBinding;
import unnamed.LayoutRes;
import unnamed.RecyclerItemClickListener;
import unnamed.StringRes;
import unnamed.ViewWindConditionBinding;
import unnamed.WeatherUnitPrefs;
import androidx.core.content.ContextCompat;

public class WindConditionItemView extends WeatherItemView {

    /**
     * Set in onFinishInflate; setData0 and scrollToToday both read it, so they expect inflation to
     * have finished.
     */
    private ViewWindConditionBinding binding;
    /**
     * Null until the first non-empty list arrives, then reused for every later update.
     */
    private WindConditionAdapter adapter;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        final Context context = getContext();
        binding = ViewWindConditionBinding.bind(this);
        // Adapter changes never alter the RecyclerView's own size, which lets it skip a full
        // relayout on updates.
        binding.recyclerView.setHasFixedSize(true);
        // scrollToToday relies on the smooth scrolling this layout manager provides.
        binding.recyclerView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(context));
        binding.header.setMoreOnClick(this::onMoreClicked);
    }

    /**
     * A null argument is ignored, and any Throwable from the update is swallowed, so a failed
     * update never reaches the caller.
     */
    public void setData(DailyForecastData viewData) {
        if (viewData != null) {
            try {
                setData0(viewData.getDailyForecasts());
            } catch (Throwable ignore) {
            }
        }
    }

    private void onMoreClicked(View v) {
        if (itemListener != null) {
            // The more button always sends 0L as the time, the same value a day tap sends when no
            // item is found.
            itemListener.onShowDetail(v, true, 0L);
        }
    }

    /**
     * Sends the tapped day to onShowDetail with that day's time; a long press does nothing.
     */
    private final RecyclerItemClickListener.OnItemClickListener itemClickListener = new RecyclerItemClickListener.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (itemListener != null) {
                final DailyForecast item;
                // The adapter is null only before the first non-empty list; a missing adapter or a
                // null item both send 0L.
                if (adapter != null) {
                    item = (DailyForecast) adapter.getItem(position);
                } else {
                    item = null;
                }
                itemListener.onShowDetail(v, true, item != null ? item.getTime() : 0L);
            }
        }

        @Override
        public void onItemLongClick(View v, int position) {
        }
    };

    /**
     * A list that CollectionUtils.isNotEmpty rejects changes nothing, so the days already shown
     * stay on screen.
     */
    private void setData0(ArrayList<DailyForecast> data) {
        if (CollectionUtils.isNotEmpty(data)) {
            if (adapter == null) {
                // The constructor computes the speed bounds and today's index before it adds the
                // rows.
                adapter = new WindConditionAdapter(getContext(), data);
                adapter.setOnItemClickListener(itemClickListener);
                binding.recyclerView.setAdapter(adapter);
            } else {
                try {
                    // Order matters: the rows are replaced first, then updateRange recomputes the
                    // bounds and todayIndex, and only then notifyDataSetChanged rebinds every row
                    // so each chart reads the new bounds.
                    adapter.clear();
                    adapter.addAll(data);
                    adapter.updateRange(data);
                    adapter.notifyDataSetChanged();
                } catch (Throwable ignore) {
                }
            }

            // Index 0 needs no scroll, and 0 is also the value when no day is marked today. The
            // scroll is posted so it runs after the new items are laid out.
            if (adapter.todayIndex > 0) {
                binding.recyclerView.post(this::scrollToToday);
            }
        }
    }

    private void scrollToToday() {
        try {
            binding.recyclerView.smoothScrollToPosition(adapter.todayIndex);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Holds the DailyForecast rows and the values all rows share: column width, colours, the today
     * label, the speed bounds and today's position.
     */
    private class WindConditionAdapter extends BaseItemAdapter {

        /**
         * maxTemp and minTemp hold the rounded highest and lowest day wind speed, set by
         * updateRange; every chart uses them as its scale.
         */
        private int maxTemp = Integer.MIN_VALUE;
        private int minTemp = Integer.MAX_VALUE;

        private final int itemWidth;
        private final int unselectedColor;
        private final int selectedColor;
        private final String todayLabel;

        /**
         * Position of the last day whose isToday is true, or 0 when no day is.
         */
        private int todayIndex;

        public WindConditionAdapter(Context context, ArrayList<DailyForecast> list) {
            super(context);
            // Each column is one fifth of getContentWidth and is applied as a fixed width in
            // onItemViewHolder.
            itemWidth = (int) (WindConditionItemView.this.getContentWidth(context) / 5f);
            selectedColor = ContextCompat.getColor(context, ColorRes.today_color)
;
            unselectedColor = Color.WHITE;
            todayLabel = context.getString(StringRes.today);
            // The bounds are computed before addAll, so the very first binds already see them.
            updateRange(list);
            addAll(list);
        }

        /**
         * Example: speeds 3.4, 7.6 and 5.0 give maxTemp 3, then 8, and minTemp 3. The raw speed is
         * compared with the rounded bound, and the bound stores Math.round of that speed. When
         * several days have isToday true, the last one sets todayIndex.
         */
        private void updateRange(ArrayList<DailyForecast> list) {
            maxTemp = Integer.MIN_VALUE;
            minTemp = Integer.MAX_VALUE;
            todayIndex = 0;
            int index = 0;
            for (DailyForecast df : list) {
                double t = df.getDayDetail().getWindSpeed();
                if (t > maxTemp) {
                    maxTemp = (int) Math.round(t);
                }
                if (t < minTemp) {
                    minTemp = (int) Math.round(t);
                }
                if (df.isToday()) {
                    todayIndex = index;
                }
                index++;
            }
        }

        @Override
        public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DailyForecast item = (DailyForecast) getItem(position);
            // Rows whose item is null, or whose holder is another type, are left unbound.
            if (item != null && holder instanceof WindConditionViewHolder) {
                ((WindConditionViewHolder) holder).bind(item, position);
            }
        }

        @Override
        public RecyclerItemClickListener.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context()).inflate(LayoutRes.item_wind_condition_info, parent, false);
            // The width is the precomputed itemWidth, and the height wraps the inflated content.
            final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);
            return new WindConditionViewHolder(view);
        }

        private class WindConditionViewHolder extends RecyclerItemClickListener.ItemViewHolder {

            private final ItemWindConditionInfoBinding binding;

            WindConditionViewHolder(View itemView) {
                super(itemView);
                binding = ItemWindConditionInfoBinding.bind(itemView);
            }

            /**
             * Today's row gets selectedColor and the today label, and other rows show their
             * weekday. The chart gets the shared bounds plus this day's speed and its neighbours'
             * speeds.
             */
            private void bind(DailyForecast df, int position) {
                final boolean isToday = df.isToday();
                final CurrentWeather cw = df.getDayDetail();

                binding.dayText.setTextColor(isToday ? selectedColor : unselectedColor);
                binding.dateText.setTextColor(isToday ? selectedColor : unselectedColor);
                binding.dayText.setText(isToday ? todayLabel : WeatherUnitPrefs.formatWeekday(cw.getTime(), cw.getTimeZone()));
                binding.dateText.setText(WeatherUnitPrefs.formatMonthDay(context(), cw.getTime(), cw.getTimeZone()));

                binding.windSpeedText.setText(WeatherUnitPrefs.formatWindSpeed(context(), cw.getWindSpeed()));
                binding.windDirectionIcon.setRotation(WeatherUnitPrefs.normalizeAngle(cw.getWindDegree()));

                binding.chart.maxValue = maxTemp;
                binding.chart.minValue = minTemp;
                // Double.MIN_NORMAL is passed where a neighbour does not exist: position 0 has no
                // previous day, the last row has no next day, and a single-day list has neither.
                // The last-row branch runs only when there are at least two rows, because position
                // 0 is tested first.
                if (position == 0) {
                    binding.chart.prevValue = Double.MIN_NORMAL;
                    binding.chart.value = cw.getWindSpeed();
                    binding.chart.nextValue = position + 1 < getItemCount()
                            ? ((DailyForecast) getItem(position + 1)).getDayDetail().getWindSpeed()
                            : Double.MIN_NORMAL;
                } else if (position == getItemCount() - 1) {
                    binding.chart.prevValue = ((DailyForecast) getItem(position - 1)).getDayDetail().getWindSpeed();
                    binding.chart.value = cw.getWindSpeed();
                    binding.chart.nextValue = Double.MIN_NORMAL;
                } else {
                    binding.chart.prevValue = ((DailyForecast) getItem(position - 1)).getDayDetail().getWindSpeed();
                    binding.chart.value = cw.getWindSpeed();
                    binding.chart.nextValue = ((DailyForecast) getItem(position + 1)).getDayDetail().getWindSpeed();
                }
            }
        }
    }

    public WindConditionItemView(Context context) {
        // The one- and two-argument constructors chain to the three-argument one.
        this(context, null);
    }

    public WindConditionItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WindConditionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WindConditionItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
