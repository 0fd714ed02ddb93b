/*
 * Shows minute-cast bars in a RecyclerView, one MinuteItemView of fixed size per position. Binding
 * reads the item's icon code to choose a full or empty gradient, and marks the position set by
 * setSelectedPosition as selected. Taps go straight to the listener held here as
 * onHourlyItemClick.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.view.MinuteItemView;

import java.util.Collections;

/**
 * The minute-cast bars, one MinuteItemView per MinuteItem: a full bar for a wet minute (the
 * precipitation icon codes), a stub for a dry minute or an empty slot. A tap is reported as
 * onHourlyItemClick.
 */
public class HourlyAdapter extends BaseItemAdapter {
    /**
     * The bar size in dp, converted to whole pixels when each view is created.
     */
    private static final int BAR_WIDTH_DP = 10;
    private static final int BAR_HEIGHT_DP = 60;
    /**
     * Kept here and not passed to the base class, so taps reach only onHourlyItemClick.
     */
    private RecyclerItemClickListener.OnItemClickListener listener;
    /**
     * Starts as NO_POSITION, which matches no position, so no bar is selected at first.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public HourlyAdapter(Context context) {
        super(context);
    }

    @Override
    public void setOnItemClickListener(RecyclerItemClickListener.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void add(MinuteItem item) {
        // Adds one item through the base class's addAll.
        addAll(Collections.singletonList(item));
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Rebinds every position so that the previous selection is cleared as well as the new one
        // set.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever earlier items are inserted
        // or removed.
        return position;
    }

    @Override
    public RecyclerItemClickListener.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        final Context context = context(parent);
        final MinuteItemView view = new MinuteItemView(context);
        // At density 2 each bar is 20 by 120 pixels.
        view.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dpToPx(context, BAR_WIDTH_DP),
                DensityUtils.dpToPx(context, BAR_HEIGHT_DP)));
        return new RecyclerItemClickListener.ItemViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MinuteItemView view = (MinuteItemView) holder.itemView;
        final MinuteItem item = (MinuteItem) getItem(position);
        // A null item counts as icon code 0, which is dry.
        final int icon = item != null ? item.getIconCode() : 0;
        // Codes 12 to 29 and 39 to 44, inclusive, are wet. For example, 15 and 40 are wet, while
        // 30 and 0 are dry.
        final boolean wet = icon >= 12 && icon <= 29 || icon >= 39 && icon <= 44;
        // The first argument is 1f for a wet minute and 0f otherwise, with the same two colors
        // every time.
        view.setGradientColors(wet ? 1f : 0f, 0xFF4FC3F7, 0xFF1565C0);
        view.setSelected(position == selectedPosition);
    }

    @Override
    public void onInternalItemClicked(RecyclerView.ViewHolder holder, View v, int position) {
        if (listener != null) {
            // The position is reported as bound, without a check for NO_POSITION.
            listener.onHourlyItemClick(v, position);
        }
    }
}
