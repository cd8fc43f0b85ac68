/*
 * Binds the preview ImageView and the title TextView of a LifeAdapter.WaterHolder from
 * view_theme_item. unbind nulls both and throws if the bindings are already cleared.
 */
package com.teltarel.bottle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

/**
 * Fills LifeAdapter.WaterHolder's views from view_theme_item and clears them on unbind.
 */
public class LifeAdapter$WaterHolder_ViewBinding implements Unbinder {
  private LifeAdapter.WaterHolder target;

  public LifeAdapter$WaterHolder_ViewBinding(LifeAdapter.WaterHolder target, View source) {
    this.target = target;

    // view_theme_item must contain iv_theme as an ImageView. Otherwise binding throws when the
    // holder is created.
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    LifeAdapter.WaterHolder target = this.target;
    // The check runs before target is cleared, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_theme = null;
    target.tv_value = null;
  }
}
