/*
 * Binds five views of a DeviceAdapter2.WaterHolder: both containers, name, MAC and the delete
 * label. These are the device view and the add view, which share one row layout. unbind nulls the
 * same fields, and a second call throws.
 */
package com.teltarel.bottle.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

/**
 * Fills DeviceAdapter2.WaterHolder's views from item_device2 and clears them on unbind.
 */
public class DeviceAdapter2$WaterHolder_ViewBinding implements Unbinder {
  private DeviceAdapter2.WaterHolder target;

  public DeviceAdapter2$WaterHolder_ViewBinding(DeviceAdapter2.WaterHolder target, View source) {
    this.target = target;

    // rl_device and rl_add must both be in item_device2. The adapter switches between them by
    // visibility, so a missing one throws here.
    target.rl_device = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rl_device'", RelativeLayout.class);
    target.rl_add = Utils.findRequiredViewAsType(source, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_mac = Utils.findRequiredViewAsType(source, R.id.tv_mac, "field 'tv_mac'", TextView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceAdapter2.WaterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeat call fails at the null check.
    this.target = null;

    target.rl_device = null;
    target.rl_add = null;
    target.tv_name = null;
    target.tv_mac = null;
    target.tv_delete = null;
  }
}
