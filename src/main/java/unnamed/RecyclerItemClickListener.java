package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click contract of the item adapters, and the view holder that reports clicks on its item view.
 */
public final class RecyclerItemClickListener {

    private RecyclerItemClickListener() {
    }

    public interface OnItemClickListener {
        /** Screens whose adapter reports its own row events (HourlyAdapter) leave this empty. */
        default void onItemClick(View view, int position) {
        }

        /** Screens that don't use long clicks or selection leave these empty. */
        default void onItemLongClick(View view, int position) {
        }

        default void onItemSelected(View view, int position) {
        }

        /** A tap on a row of the minute-cast bars (HourlyAdapter). */
        default void onHourlyItemClick(View view, int position) {
        }

        default void onHourlyMoreClick(View view, boolean isItem, long time) {
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
