/*
 * ButterKnife binder for WaterYearFragment. Given the fragment's inflated root, the constructor
 * fills its two views, and unbind nulls them. The fragment calls unbind in onDestroyView, and a
 * second call throws.
 */
package com.teltarel.bottle.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.teltarel.bottle.R;

/**
 * ButterKnife binding for WaterYearFragment. It fills tv_total_water and chat_year from the
 * inflated view.
 */
public class WaterYearFragment_ViewBinding implements Unbinder {
  private WaterYearFragment target;

  /**
   * There is no decor-view constructor here because a fragment has no window of its own, so the
   * root view must be passed in.
   */
  public WaterYearFragment_ViewBinding(WaterYearFragment target, View source) {
    this.target = target;

    target.tv_total_water = Utils.findRequiredViewAsType(source, R.id.tv_total_water, "field 'tv_total_water'", TextView.class);
    target.chat_year = Utils.findRequiredViewAsType(source, R.id.chat_year, "field 'chat_year'", BarChart.class);
  }

  @Override
  public void unbind() {
    WaterYearFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_water = null;
    target.chat_year = null;
  }
}
