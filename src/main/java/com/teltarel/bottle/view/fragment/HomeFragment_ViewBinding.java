/*
 * Connects HomeFragment to its layout. The constructor finds the refresh layout, the progress bar
 * and the two text views and stores them in the fragment. It then sends clicks on the clock icon
 * and on both content areas to the fragment's onClick. unbind clears those fields and removes each
 * click listener, and calling it twice throws IllegalStateException.
 */
package com.teltarel.bottle.view.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltarel.bottle.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View ivClockView;
  private View rlWaterView;
  private View rlProgressView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted text names the field in the message.
    target.sw_home = Utils.findRequiredViewAsType(source, R.id.sw_home, "field 'sw_home'", SmartRefreshLayout.class);
    target.pb_progress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pb_progress'", ProgressBar.class);
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_clock, "method 'onClick'");
    ivClockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_water, "method 'onClick'");
    rlWaterView = view;
    // rl_water and rl_progress share one onClick, where both open WaterActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_progress, "method 'onClick'");
    rlProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so initData must not run again on this
    // fragment.
    target.sw_home = null;
    target.pb_progress = null;
    target.tv_percent = null;
    target.tv_value = null;

    ivClockView.setOnClickListener(null);
    ivClockView = null;
    rlWaterView.setOnClickListener(null);
    rlWaterView = null;
    rlProgressView.setOnClickListener(null);
    rlProgressView = null;
  }
}
