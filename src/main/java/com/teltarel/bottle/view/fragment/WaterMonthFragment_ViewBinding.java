/*
 * Fills WaterMonthFragment's total text and month chart fields from the inflated view, and clears
 * them again. The constructor throws if either id is missing from source or has the wrong view
 * type.
 */
package com.teltarel.bottle.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.teltarel.bottle.R;

public class WaterMonthFragment_ViewBinding implements Unbinder {
  private WaterMonthFragment target;

  @UiThread
  public WaterMonthFragment_ViewBinding(WaterMonthFragment target, View source) {
    this.target = target;

    target.tv_total_water = Utils.findRequiredViewAsType(source, R.id.tv_total_water, "field 'tv_total_water'", TextView.class);
    target.chat_month = Utils.findRequiredViewAsType(source, R.id.chat_month, "field 'chat_month'", BarChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaterMonthFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException before touching
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_total_water = null;
    target.chat_month = null;
  }
}
