/*
 * Hosts an inner RecyclerView inside a FrameLayout and, for a StickyHeaderAdapter, lays a header
 * view over the list as a sibling. On each list draw the decoration finds the row under the
 * header's bottom edge and compares header positions from the adapter. It then either pins the
 * header at the top or slides it up as a new section's row pushes in. It also tells the inner list
 * where to clip, so rows draw only below the header. setAdapter owns that lifecycle: the old
 * decoration is detached before a new one is attached.
 */
package com.talletra.accurate.weatherforecast.stickyrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.StickyHeaderAdapter;

public class StickyRecyclerView extends FrameLayout {
  private ClippingRecyclerView recyclerView;
  private StickyHeaderDecoration stickyDecoration;

  public StickyRecyclerView(@NonNull Context context) {
    this(context, null);
  }

  private void initRecyclerView(Context context) {
    // Added in the constructor, so the list is the frame's first child and a header added later is
    // drawn above it.
    recyclerView = new ClippingRecyclerView(context);
    addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
  }

  public StickyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StickyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initRecyclerView(context);
  }

  public StickyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initRecyclerView(context);
  }

  public void addItemDecoration(RecyclerView.ItemDecoration decor) {
    recyclerView.addItemDecoration(decor);
  }

  public void scrollToPosition(int position) {
    recyclerView.scrollToPosition(position);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
  }

  /**
   * The adapter goes to the list first, then any old decoration is removed along with its header
   * view. A new decoration is made only for a StickyHeaderAdapter, so a plain adapter leaves no
   * header and no clipping.
   */
  public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
    recyclerView.setAdapter(adapter);
    if (stickyDecoration != null) {
      stickyDecoration.detachStickyHeader();
      stickyDecoration = null;
      // A negative offset makes ClippingRecyclerView.onDraw skip clipping.
      recyclerView.setStickyOffset(-1f);
    }
    if (adapter instanceof StickyHeaderAdapter) {
      final StickyHeaderDecoration decoration = new StickyHeaderDecoration((StickyHeaderAdapter)adapter);
      decoration.attachStickyHeader();
      stickyDecoration = decoration;
    }
  }

  public void setHasFixedSize(boolean hasFixedSize) {
    recyclerView.setHasFixedSize(hasFixedSize);
  }

  public void setItemAnimator(@Nullable RecyclerView.ItemAnimator animator) {
    recyclerView.setItemAnimator(animator);
  }

  public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
    recyclerView.setLayoutManager(layout);
  }


  /**
   * Clips child drawing to the band from stickyOffset down to the bottom of the list. A negative
   * stickyOffset, or a size that is not yet known, means no clip.
   */
  private static class ClippingRecyclerView extends RecyclerView {
    private float clipWidth;
    private float clipHeight;
    private float stickyOffset = -1;

    public ClippingRecyclerView(Context context) {
      super(context);
    }

    /**
     * Does not invalidate. The value is used by the next clip, which can come in the same draw
     * because decorations run inside super.onDraw.
     */
    private void setStickyOffset(float offset) {
      if (offset != stickyOffset) {
        stickyOffset = offset;
      }
    }

    @Override
    public void onDraw(Canvas canvas) {
      // RecyclerView.onDraw runs each decoration's onDraw here, so the offset the decoration just
      // set is the one clipped with below.
      super.onDraw(canvas);
      // Clip the canvas so child views can't draw over the sticky view.
      if (stickyOffset < 0 || clipWidth <= 0 || clipHeight <= 0) return;
      // With an offset of 50 and a size of 400x800, children can draw only between y=50 and y=800.
      canvas.clipRect(0, stickyOffset, clipWidth, clipHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Reset so the offset is recalculated.
      stickyOffset = -1f;

      clipWidth = w;
      clipHeight = h;
    }
  }

  /**
   * Inner, not static, so it can add and remove the header as a child of the frame and reach the
   * inner list. stickyView keeps the last row found under the header, for frames where no child
   * touches that edge.
   */
  private class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    private final StickyHeaderAdapter adapter;
    private RecyclerView.ViewHolder stickyHolder;
    private int lastBoundPosition = RecyclerView.NO_POSITION;
    private View stickyView = null;

    public StickyHeaderDecoration(StickyHeaderAdapter adapter) {
      this.adapter = adapter;
    }

    private void removeFromRecyclerView() {
      recyclerView.removeItemDecoration(this);
    }

    /**
     * Takes this decoration off the list and its header view out of the frame.
     */
    private void detachStickyHeader() {
      // attachStickyHeader calls this before any holder exists, so the view removal is guarded
      // against a null holder.
      removeFromRecyclerView();
      if (stickyHolder != null) removeView(stickyHolder.itemView);
    }

    /**
     * Puts the header back at its laid-out spot at the top of the frame, undoing any push from
     * translateStickyView.
     */
    private void resetStickyTranslation(Canvas canvas) {
      stickyHolder.itemView.setTranslationX(0);
      stickyHolder.itemView.setTranslationY(0);
    }

    /**
     * A one-shot listener that unregisters itself on the first global layout, once the list has a
     * width. It measures the header at the list width minus horizontal padding, with its height
     * unbounded, lays it out at (0,0) and only then shows it. Until then it stays GONE, so it
     * never appears unmeasured.
     */
    private void addMeasureListener() {
      recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
          int heightSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getHeight(), View.MeasureSpec.UNSPECIFIED);
          int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, recyclerView.getPaddingLeft() + recyclerView.getPaddingRight(), stickyHolder.itemView.getLayoutParams().width);
          int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, recyclerView.getPaddingTop() + recyclerView.getPaddingBottom(), stickyHolder.itemView.getLayoutParams().height);
          stickyHolder.itemView.measure(childWidthSpec, childHeightSpec);
          stickyHolder.itemView.layout(0, 0, stickyHolder.itemView.getMeasuredWidth(), stickyHolder.itemView.getMeasuredHeight());
          stickyHolder.itemView.setVisibility(View.VISIBLE);
        }
      });
    }

    /**
     * Returns the first child, in child order, whose span from top (inclusive) to bottom
     * (exclusive) contains contactPoint. With contactPoint 50 and rows at 0–40 and 40–90 it
     * returns the second row. Gaps or no children give null.
     */
    private View findChildUnder(RecyclerView parent, int contactPoint) {
      View result = null;
      for (int i = 0; i < parent.getChildCount(); i++) {
        View child = parent.getChildAt(i);
        if (child.getBottom() > contactPoint) {
          if (child.getTop() <= contactPoint) {
            // This child overlaps the contactPoint
            result = child;
            break;
          }
        }
      }
      return result;
    }

    private void translateStickyView(Canvas canvas, View sticky) {
      stickyHolder.itemView.setTranslationX(0);
      // Pushes the header up so its bottom meets the incoming row's top. A row with top 30 under
      // a header of height 50 gives -20.
      stickyHolder.itemView.setTranslationY(sticky.getTop() - stickyHolder.itemView.getHeight());
    }

    private void addToRecyclerView() {
      recyclerView.addItemDecoration(this);
    }

    /**
     * True when the top lies between 0 and the header's height. With header height 50, a top of 30
     * is at the top and a top of 60 is not.
     */
    private boolean isViewAtTop(View view) {
      int topPadding = view.getTop() - stickyHolder.itemView.getHeight();
      return view.getTop() >= 0 && topPadding <= 0;
    }

    /**
     * Looks up the header for the given item and binds the holder to it whenever one exists.
     * lastBoundPosition changes only when that header differs from the last one.
     */
    private void bindStickyHeader(int headerPosition, int viewPosition) {
      int holderPosition = adapter.getHeaderPosition(headerPosition);
      if (holderPosition != lastBoundPosition && holderPosition != RecyclerView.NO_POSITION) {
        adapter.onBindViewHolder(stickyHolder, holderPosition);
        lastBoundPosition = holderPosition;
      } else if (holderPosition != RecyclerView.NO_POSITION) adapter.onBindViewHolder(stickyHolder, holderPosition);
    }

    /**
     * Order matters: the previous state is cleared, and the holder is created against the list and
     * added hidden to the frame. Its measurement is scheduled, and it is registered as a
     * decoration last, so onDraw never runs without a holder.
     */
    public void attachStickyHeader() {
      detachStickyHeader();
      stickyHolder = adapter.createHeaderViewHolder(recyclerView);

      stickyHolder.itemView.setVisibility(View.GONE);
      addView(stickyHolder.itemView);

      addMeasureListener();

      addToRecyclerView();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      super.onDraw(c, parent, state);
      RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
      if (layoutManager == null)  return;
      int firstVisiblePosition;
      // Other layout managers fall back to the adapter position of the first child.
      if (layoutManager instanceof LinearLayoutManager) firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
      else {
        View first = parent.getChildAt(0);
        if (first != null) firstVisiblePosition = parent.getChildAdapterPosition(first);
        else firstVisiblePosition = RecyclerView.NO_POSITION;
      }
      // -1 is RecyclerView.NO_POSITION: there is no visible item, so the header keeps its current
      // state.
      if (firstVisiblePosition == -1) return;

      // Look for the child under the bottom of the sticky header (if any).
      View stickyViewAtTop = findChildUnder(parent, stickyHolder.itemView.getBottom());
      if (stickyViewAtTop == null) {
        // Fall back to the last known view, then to a child by position.
        stickyViewAtTop = stickyView;
        if (stickyViewAtTop == null) stickyViewAtTop = parent.getChildAt(0);
      }

      stickyView = stickyViewAtTop;
      int stickyViewAdapterPosition = parent.getChildAdapterPosition(stickyViewAtTop);

      int previousHeaderHolderPosition;
      int currentHeaderHolderPosition;
      // For a row past position 0, a row whose header differs from the previous row's header
      // starts a new section. With items 0–4 under header 0 and item 5 under header 5, row 5 gives
      // 0 and 5. Position 0 or NO_POSITION uses the first visible item's header for both, so no
      // push happens.
      if (stickyViewAdapterPosition > 0) {
        previousHeaderHolderPosition = adapter.getHeaderPosition(stickyViewAdapterPosition - 1);
        currentHeaderHolderPosition = adapter.getHeaderPosition(stickyViewAdapterPosition);
      } else {
        previousHeaderHolderPosition = adapter.getHeaderPosition(firstVisiblePosition);
        currentHeaderHolderPosition = previousHeaderHolderPosition;
      }

      // An item with no header leaves the overlay as it was drawn before.
      if (previousHeaderHolderPosition == RecyclerView.NO_POSITION) return;
      if (previousHeaderHolderPosition != currentHeaderHolderPosition && isViewAtTop(stickyViewAtTop)) {
        // With row top 30 and header height 40, the offset is 30. Rows are clipped from y=30,
        // where the pushed-up header ends.
        float stickyOffset = stickyViewAtTop.getTop();
        recyclerView.setStickyOffset(stickyOffset);
        bindStickyHeader(firstVisiblePosition, stickyViewAdapterPosition);
        translateStickyView(c, stickyViewAtTop);
      } else {
        // Pinned case: rows clip at the header's measured height, e.g. y=50 for a 50-pixel header.
        // The header shows the first visible item's section, untranslated.
        recyclerView.setStickyOffset(stickyHolder.itemView.getMeasuredHeight());
        bindStickyHeader(firstVisiblePosition, RecyclerView.NO_POSITION);
        resetStickyTranslation(c);
      }
    }
  }
}
