/*
 * Connects HomeFragment2 to its inflated layout. The constructor finds sw_home and the five
 * interactive views by id, stores the field, and routes the four radio buttons' check changes and
 * the clock icon's clicks back to the fragment. unbind undoes each of these steps. If an id is
 * missing, the lookup throws with a message built from the quoted description. The fragment keeps
 * the returned Unbinder and must call unbind only once, because a second call throws.
 */
package com.teltarel.bottle.view.fragment;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.teltarel.bottle.R;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  /**
   * Kept only so unbind can remove the listeners from these same views.
   */
  private View rbDayView;
  private View rbWeekView;
  private View rbMonthView;
  private View rbYearView;
  private View ivClockView;

  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    View view;
    target.sw_home = Utils.findRequiredViewAsType(source, R.id.sw_home, "field 'sw_home'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rb_day, "method 'OnCheckedChangeListener'");
    rbDayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // All four radio buttons call the same fragment method, which tells them apart by the
        // button's id.
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_week, "method 'OnCheckedChangeListener'");
    rbWeekView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_month, "method 'OnCheckedChangeListener'");
    rbMonthView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_year, "method 'OnCheckedChangeListener'");
    rbYearView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.OnCheckedChangeListener(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clock, "method 'onClick'");
    ivClockView = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still pending, so
    // a quick double tap opens ClockActivity only once.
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
    HomeFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call fail at the check above,
    // even if this call throws partway through.
    this.target = null;

    target.sw_home = null;

    ((CompoundButton) rbDayView).setOnCheckedChangeListener(null);
    rbDayView = null;
    ((CompoundButton) rbWeekView).setOnCheckedChangeListener(null);
    rbWeekView = null;
    ((CompoundButton) rbMonthView).setOnCheckedChangeListener(null);
    rbMonthView = null;
    ((CompoundButton) rbYearView).setOnCheckedChangeListener(null);
    rbYearView = null;
    ivClockView.setOnClickListener(null);
    ivClockView = null;
  }
}
