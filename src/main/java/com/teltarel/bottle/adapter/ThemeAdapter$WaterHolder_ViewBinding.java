/*
 * Wires a ThemeAdapter.WaterHolder's three view fields to the views with matching ids inside the
 * row view, and clears them again on unbind.
 */
package com.teltarel.bottle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class ThemeAdapter$WaterHolder_ViewBinding implements Unbinder {
  private ThemeAdapter.WaterHolder target;

  /**
   * Each lookup must find a view of the stated class under source, so the row layout has to hold
   * rl_item, iv_theme and tv_value.
   */
  public ThemeAdapter$WaterHolder_ViewBinding(ThemeAdapter.WaterHolder target, View source) {
    this.target = target;

    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    ThemeAdapter.WaterHolder target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_item = null;
    target.iv_theme = null;
    target.tv_value = null;
  }
}
