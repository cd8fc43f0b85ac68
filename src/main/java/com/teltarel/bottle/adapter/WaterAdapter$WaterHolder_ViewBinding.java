/*
 * Connects WaterAdapter.WaterHolder's tv_time and tv_value fields to the views with those ids in
 * the row, and nulls them on unbind.
 */
package com.teltarel.bottle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class WaterAdapter$WaterHolder_ViewBinding implements Unbinder {
  private WaterAdapter.WaterHolder target;

  public WaterAdapter$WaterHolder_ViewBinding(WaterAdapter.WaterHolder target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    WaterAdapter.WaterHolder target = this.target;
    // Calling unbind again after the fields were cleared throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.tv_value = null;
  }
}
