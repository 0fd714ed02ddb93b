/*
 * Grid layout manager where item 0 fills a whole row and every other item takes one span. The
 * lookup is set in the constructor and reads the span count each time it is asked. With 4 spans,
 * item 0 has a row to itself and items 1–4 share the next row.
 */
package com.talletra.accurate.weatherforecast.view;

import android.content.Context;

import androidx.appcompat.recycler.WrapGridLayoutManager;
import androidx.recyclerview.widget.GridLayoutManager;

public class ForecastGridLayoutManager extends WrapGridLayoutManager {

  // The first item spans the whole row.
  private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {

    @Override
    public int getSpanSize(int position) {
      int spanCount = getSpanCount();
      return position == 0 ? spanCount : 1;
    }
  };

  void initSpanSizeLookup() {
    setSpanSizeLookup(spanSizeLookup);
  }

  public ForecastGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
    initSpanSizeLookup();
  }
}
