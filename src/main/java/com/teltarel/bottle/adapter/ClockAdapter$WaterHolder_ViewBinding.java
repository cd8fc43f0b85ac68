/*
 * Finds the row's tv_time text and sw_open switch under the given item view and stores them in a
 * ClockAdapter.WaterHolder. The holder constructor reaches this class through ButterKnife.bind;
 * unbind nulls both fields again.
 */
package com.teltarel.bottle.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class ClockAdapter$WaterHolder_ViewBinding implements Unbinder {
  private ClockAdapter.WaterHolder target;

  public ClockAdapter$WaterHolder_ViewBinding(ClockAdapter.WaterHolder target, View source) {
    this.target = target;

    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.sw_open = Utils.findRequiredViewAsType(source, R.id.sw_open, "field 'sw_open'", Switch.class);
  }

  @Override
  public void unbind() {
    ClockAdapter.WaterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding twice throws, since the first call already nulled target.
    this.target = null;

    target.tv_time = null;
    target.sw_open = null;
  }
}
