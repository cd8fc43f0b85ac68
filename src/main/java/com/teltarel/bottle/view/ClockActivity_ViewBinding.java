/*
 * Binds a ClockActivity's title, disturb switch, clock list and add row to its fields. Switch
 * changes go to onCheckChanged, and taps on the add row and back button go to onClick. All lookups
 * happen in the constructor, which throws if a required id is missing. unbind clears the four
 * fields, the checked listener and both click listeners, and it may run only once.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class ClockActivity_ViewBinding implements Unbinder {
  private ClockActivity target;

  private View swDisturbView;

  private View rlAddView;

  private View ivBackView;

  public ClockActivity_ViewBinding(ClockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockActivity_ViewBinding(final ClockActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sw_disturb, "field 'sw_disturb' and method 'onCheckChanged'");
    target.sw_disturb = Utils.castView(view, R.id.sw_disturb, "field 'sw_disturb'", Switch.class);
    swDisturbView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    target.rcy_clock = Utils.findRequiredViewAsType(source, R.id.rcy_clock, "field 'rcy_clock'", RecyclerView.class);
    // rl_add is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.rl_add, "field 'rl_add' and method 'onClick'");
    target.rl_add = Utils.castView(view, R.id.rl_add, "field 'rl_add'", RelativeLayout.class);
    rlAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ClockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind fail at the check above rather than on the
    // cleared views.
    this.target = null;

    target.tv_title = null;
    target.sw_disturb = null;
    target.rcy_clock = null;
    target.rl_add = null;

    ((CompoundButton) swDisturbView).setOnCheckedChangeListener(null);
    swDisturbView = null;
    rlAddView.setOnClickListener(null);
    rlAddView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
