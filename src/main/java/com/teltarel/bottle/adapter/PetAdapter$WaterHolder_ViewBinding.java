/*
 * Binds the container, preview image and title of a PetAdapter.WaterHolder from view_theme_item.
 * unbind nulls all three, and a second call throws.
 */
package com.teltarel.bottle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

/**
 * Fills PetAdapter.WaterHolder's views from view_theme_item and clears them on unbind.
 */
public class PetAdapter$WaterHolder_ViewBinding implements Unbinder {
  private PetAdapter.WaterHolder target;

  public PetAdapter$WaterHolder_ViewBinding(PetAdapter.WaterHolder target, View source) {
    this.target = target;

    // rl_item carries both the highlight background and the click listener, so view_theme_item
    // must define it. Otherwise binding throws.
    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    PetAdapter.WaterHolder target = this.target;
    // Only the first unbind finds a non-null target. Any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its view references.
    target.rl_item = null;
    target.iv_theme = null;
    target.tv_value = null;
  }
}
