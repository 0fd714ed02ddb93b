/*
 * Shows BaseItemAdapter's items as two row kinds picked by item class: headers use
 * item_detail_header, and all other items use item_detail_row with an alert icon.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talletra.accurate.weatherforecast.model.AlertsArea;
import com.talletra.accurate.weatherforecast.model.AlertsAreaHeader;

/**
 * The weather alerts: each group's AlertsAreaHeader (title and source) above its areas (the
 * alert's title and text).
 */
public class AlertsAdapter extends BaseItemAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_AREA = 1;

    public AlertsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Anything that is not an AlertsAreaHeader counts as an area row, so every item must be a
        // header or an AlertsArea, or the cast in binding throws.
        return getItem(position) instanceof AlertsAreaHeader ? TYPE_HEADER : TYPE_AREA;
    }

    @Override
    public RecyclerItemClickListener.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context(parent)).inflate(
                viewType == TYPE_HEADER ? R.layout.item_detail_header : R.layout.item_detail_row, parent, false);
        // The icon is the same on every area row, so it is set once when the row is made and
        // binding only changes the text.
        if (viewType == TYPE_AREA) {
            ((ImageView) view.findViewById(R.id.ivIcon)).setImageResource(R.drawable.ic_weather_alerts);
        }
        return new RecyclerItemClickListener.ItemViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both layouts must hold title and content views. Each bind sets both, so a recycled row
        // never keeps the old item's text.
        final TextView title = holder.itemView.findViewById(R.id.title);
        final TextView content = holder.itemView.findViewById(R.id.content);
        final Object item = getItem(position);
        if (item instanceof AlertsAreaHeader) {
            title.setText(((AlertsAreaHeader) item).getHeaderTitle());
            content.setText(((AlertsAreaHeader) item).getHeaderSubtitle());
        } else {
            title.setText(((AlertsArea) item).getTitle());
            content.setText(((AlertsArea) item).getDescription());
        }
    }
}
