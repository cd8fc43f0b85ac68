/*
 * Fills LauncherActivity's iv_launcher from a view tree and clears it again on unbind; the
 * one-argument constructor searches the activity's whole decor view.
 */
package com.teltarel.bottle;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LauncherActivity_ViewBinding implements Unbinder {
  private LauncherActivity target;

  public LauncherActivity_ViewBinding(LauncherActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LauncherActivity_ViewBinding(LauncherActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type.
    target.iv_launcher = Utils.findRequiredViewAsType(source, R.id.iv_launcher, "field 'iv_launcher'", ImageView.class);
  }

  @Override
  public void unbind() {
    LauncherActivity target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_launcher = null;
  }
}
