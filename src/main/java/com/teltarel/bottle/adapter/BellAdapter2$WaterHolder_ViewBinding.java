/*
 * Finds the row's three views, rl_item, iv_choose and tv_value, under the given item view and
 * stores them in a BellAdapter2.WaterHolder; unbind nulls them again. The holder constructor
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

public class BellAdapter2$WaterHolder_ViewBinding implements Unbinder {
  private BellAdapter2.WaterHolder target;

  public BellAdapter2$WaterHolder_ViewBinding(BellAdapter2.WaterHolder target, View source) {
    this.target = target;

    target.rl_item = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
  }

  @Override
  public void unbind() {
    BellAdapter2.WaterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding twice throws, since the first call already nulled target.
    this.target = null;

    target.rl_item = null;
    target.iv_choose = null;
    target.tv_value = null;
  }
}
