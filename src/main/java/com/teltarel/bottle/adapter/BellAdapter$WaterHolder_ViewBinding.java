/*
 * Finds the row's three views, rl_item, tv_value and iv_choose, under the given item view and
 * stores them in a BellAdapter.WaterHolder; unbind nulls them again. The holder constructor
 * reaches this class through ButterKnife.bind, so each inflated row gets its fields before the
 * adapter binds data.
 */
package com.teltarel.bottle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class BellAdapter$WaterHolder_ViewBinding implements Unbinder {
  private BellAdapter.WaterHolder target;

  public BellAdapter$WaterHolder_ViewBinding(BellAdapter.WaterHolder target, View source) {
    this.target = target;

    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
  }

  @Override
  public void unbind() {
    BellAdapter.WaterHolder target = this.target;
    // Unbinding twice throws, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_item = null;
    target.tv_value = null;
    target.iv_choose = null;
  }
}
