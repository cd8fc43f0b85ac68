/*
 * Binds the name and MAC TextViews of a DeviceAdapter.WaterHolder from an inflated row, and nulls
 * them again on unbind. The holder's constructor calls ButterKnife.bind, which builds this class.
 * Unbinding works once only.
 */
package com.teltarel.bottle.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

/**
 * Fills DeviceAdapter.WaterHolder's views from item_device and clears them on unbind.
 */
public class DeviceAdapter$WaterHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled on the first unbind. Its value tells whether the bindings
   * are still live.
   */
  private DeviceAdapter.WaterHolder target;

  public DeviceAdapter$WaterHolder_ViewBinding(DeviceAdapter.WaterHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or has another view type. A bad layout
    // therefore fails while the holder is built, not later in setText.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tv_mac'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceAdapter.WaterHolder target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_mac = null;
  }
}
