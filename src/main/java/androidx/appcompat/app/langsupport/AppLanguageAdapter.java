/*
 * Shows the list of AppLanguageModel rows and tracks a single selected index. A tap that changes
 * the selection redraws only the old and new rows. getCurrentLangCode reads the code of the
 * selected row.
 */
package androidx.appcompat.app.langsupport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseItemAdapter;
import unnamed.RecyclerItemClickListener;

public class AppLanguageAdapter extends BaseItemAdapter {
  public AppLanguageAdapter() {
  }

  /**
   * -1 means no row is selected yet. A tap or setCurrentLangIndex changes it.
   */
  private int mSelectedIndex = -1;

  public AppLanguageAdapter(@NonNull final Context context) {
    super(context);
  }

  public String getCurrentLangCode() {
    return ((AppLanguageModel) getItem(mSelectedIndex)).getCode();
  }

  public int getSelectedIndex() {
    return mSelectedIndex;
  }

  @Override
  public void onInternalItemClicked(RecyclerView.ViewHolder holder, View v, int position) {
    super.onInternalItemClicked(holder, v, position);

    // Tapping the selected row again does nothing. Otherwise both rows are refreshed so the old
    // one loses its check; on the first tap, the old index passed is -1.
    if (position != mSelectedIndex) {
      final int oldSelectedIndex = mSelectedIndex;

      mSelectedIndex = position;

      notifyItemChangedWithEmptyPayload(oldSelectedIndex);
      notifyItemChangedWithEmptyPayload(position);
    }
  }

  @Override
  public void onItemBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof LanguageViewHolder) {
      ((LanguageViewHolder) holder).bind((AppLanguageModel) getItem(position), position);
    }
  }

  /**
   * Every row uses the same item layout, whatever the view type.
   */
  @NonNull
  @Override
  public RecyclerItemClickListener.ItemViewHolder onItemViewHolder(@NonNull final ViewGroup parent, int viewType) {
    return new LanguageViewHolder(
        LayoutInflater.from(context(parent)).inflate(R.layout.ap_ad_language_item, parent, false));
  }

  /**
   * Does not notify the adapter, so rows already on screen keep their old check state until they
   * are bound again.
   */
  public void setCurrentLangIndex(int index) {
    mSelectedIndex = index;
  }

  private class LanguageViewHolder extends RecyclerItemClickListener.ItemViewHolder {
    private final ImageView ivIcon;
    private final CheckedTextView checkedTextView;

    LanguageViewHolder(View itemView) {
      super(itemView);

      ivIcon = itemView.findViewById(R.id.ivIcon);
      checkedTextView = itemView.findViewById(R.id.checkTextView);
    }

    private void bind(@NonNull final AppLanguageModel item, int position) {
      // The selected index drives both the row's selected state and its check mark.
      itemView.setSelected(mSelectedIndex == position);
      checkedTextView.setText(item.getTitle());
      checkedTextView.setChecked(mSelectedIndex == position);

      int icon = item.getIcon();

      // An icon of 0 means no flag mapping, and the image is cleared.
      if (ivIcon != null && icon != 0) {
        try {
          ivIcon.setImageResource(icon);
        } catch (Throwable ignore) {
        }
      } else if (ivIcon != null) {
        ivIcon.setImageDrawable(null);
      }
    }
  }
}
