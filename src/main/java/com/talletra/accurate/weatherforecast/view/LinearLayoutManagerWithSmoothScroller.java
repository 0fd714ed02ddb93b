/*
 * Horizontal, non-reversed linear layout manager whose smooth scrolls end with the target item
 * aligned to the start edge. Exceptions thrown while laying out children are swallowed rather than
 * passed to the caller.
 */
package com.talletra.accurate.weatherforecast.view;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

  public LinearLayoutManagerWithSmoothScroller(Context context) {
    super(context, LinearLayoutManager.HORIZONTAL, false);
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    try {
      // Any Throwable from the layout pass is dropped here, so that pass ends quietly.
      super.onLayoutChildren(recycler, state);
    } catch (Throwable ignored) {}
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {

    // A new scroller is made for each request; the target is fixed before it starts.
    PositionSmoothScroller smoothScroller = new PositionSmoothScroller(recyclerView.getContext());
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }

  private class PositionSmoothScroller extends LinearSmoothScroller {

    public PositionSmoothScroller(Context context) { super(context); }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
      // Uses the manager's own direction for the target, so the scroller moves along the
      // horizontal axis.
      return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected int getHorizontalSnapPreference() {
      // Aligns the target's start edge with the list's start edge.
      return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
      return SNAP_TO_START;
    }
  }
}
