/*
 * Looks up WaterActivity's title, record list and action views in a root view, assigns them to the
 * activity's fields, and sends clicks on the action text and back button to its onClick. unbind
 * clears those fields and listeners and may run only once. Each required lookup throws if its id
 * is missing from the layout, so a mismatched layout fails when the activity binds.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class WaterActivity_ViewBinding implements Unbinder {
  private WaterActivity target;

  private View view1f0b;

  private View view1f06;

  public WaterActivity_ViewBinding(WaterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WaterActivity_ViewBinding(final WaterActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rcy_water = Utils.findRequiredViewAsType(source, R.id.rcy_water, "field 'rcy_water'", RecyclerView.class);
    // tv_opt is found once as a plain View, so after castView the same view serves as the stored
    // field and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_opt, "field 'tv_opt' and method 'onClick'");
    target.tv_opt = Utils.castView(view, R.id.tv_opt, "field 'tv_opt'", TextView.class);
    view1f0b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view1f06 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WaterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rcy_water = null;
    target.tv_opt = null;

    view1f0b.setOnClickListener(null);
    view1f0b = null;
    view1f06.setOnClickListener(null);
    view1f06 = null;
  }
}
