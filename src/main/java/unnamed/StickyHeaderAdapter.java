package unnamed;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows of type TYPE_HEADER head the rows below them; StickyRecyclerView keeps the
 * header of the top row pinned over the list.
 */
public abstract class StickyHeaderAdapter extends BaseItemAdapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ROW = 1;

    public StickyHeaderAdapter(Context context) {
        super(context);
    }

    /**
     * The position of the header above position (itself for a header), or NO_POSITION.
     */
    public int getHeaderPosition(int position) {
        for (int i = Math.min(position, getItemCount() - 1); i >= 0; i--) {
            if (getItemViewType(i) == TYPE_HEADER) {
                return i;
            }
        }
        return RecyclerView.NO_POSITION;
    }

    public RecyclerView.ViewHolder createHeaderViewHolder(RecyclerView parent) {
        return onItemViewHolder(parent, TYPE_HEADER);
    }
}
