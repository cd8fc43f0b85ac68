/*
 * Finds the row's tv_name text view under the given item view and stores it in a
 * BlessAdapter.WaterHolder. The holder constructor reaches this class through ButterKnife.bind;
 * unbind nulls the field again.
 */
package com.teltarel.bottle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class BlessAdapter$WaterHolder_ViewBinding implements Unbinder {
  private BlessAdapter.WaterHolder target;

  public BlessAdapter$WaterHolder_ViewBinding(BlessAdapter.WaterHolder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  public void unbind() {
    BlessAdapter.WaterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Unbinding twice throws, since the first call already nulled target.
    this.target = null;

    target.tv_name = null;
  }
}
