package unnamed;

import android.view.View;

/**
 * Click on an item of a BaseItemAdapter, with the item itself.
 */
public interface OnItemClickListener<T> {
    void onItemClick(View view, T item, int position);
}
