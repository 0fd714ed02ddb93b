/*
 * Fills item_detail_row rows from BaseItemAdapter's list, showing each IndexItem's name as the
 * title and its rounded value followed by its category as the content.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The grid of daily indices: each IndexItem's name over its value and category.
 */
public class IndicesAdapter extends BaseItemAdapter {

    public IndicesAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerItemClickListener.ItemViewHolder onItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(context(parent)).inflate(R.layout.item_detail_row, parent, false);
        // The row layout's icon is hidden for every row, since index rows have no icon to show.
        view.findViewById(R.id.ivIcon).setVisibility(View.GONE);
        return new RecyclerItemClickListener.ItemViewHolder(view);
    }

    @Override
    public void onItemBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every item in the list must be an IndexItem or this cast throws; the value is rounded,
        // so a value of 3.6 with category "Good" shows as "4 Good".
        final IndexItem item = (IndexItem) getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(item.getName());
        ((TextView) holder.itemView.findViewById(R.id.content)).setText(
                Math.round(item.getValue()) + " " + item.getCategory());
    }
}
