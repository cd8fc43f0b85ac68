/*
 * Connects a ScanActivity to its layout. The constructor finds the title, the two RelativeLayouts
 * and the RecyclerView under a source view and stores them in the activity. It sets debouncing
 * listeners on iv_back, rl_scan and rb_help that forward to the activity's onClick. Those three
 * views are held in private fields so that unbind can remove their listeners. unbind nulls the
 * activity's view fields and listener references, and throws if called twice.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class ScanActivity_ViewBinding implements Unbinder {
  private ScanActivity target;

  private View view7f0800be;

  private View view7f08015a;

  private View view7f08012b;

  public ScanActivity_ViewBinding(ScanActivity target) {
    // The decor view is the search root here, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public ScanActivity_ViewBinding(final ScanActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.rl_init = Utils.findRequiredViewAsType(source, R.id.rl_init, "field 'rl_init'", RelativeLayout.class);
    target.rl_device = Utils.findRequiredViewAsType(source, R.id.rl_device, "field 'rl_device'", RelativeLayout.class);
    target.rcy_device = Utils.findRequiredViewAsType(source, R.id.rcy_device, "field 'rcy_device'", RecyclerView.class);
    // The clickable views have no activity field, so each is stored locally before its listener is
    // set.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_scan, "method 'onClick'");
    view7f08015a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_help, "method 'onClick'");
    view7f08012b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ScanActivity target = this.target;
    // A binding is good for a single unbind, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rl_init = null;
    target.rl_device = null;
    target.rcy_device = null;

    view7f0800be.setOnClickListener(null);
    view7f0800be = null;
    view7f08015a.setOnClickListener(null);
    view7f08015a = null;
    view7f08012b.setOnClickListener(null);
    view7f08012b = null;
  }
}
