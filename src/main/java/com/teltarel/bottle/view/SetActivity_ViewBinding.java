/*
 * Connects SetActivity's layout to its code. It looks up the title view and the five clickable
 * views in a root view, stores the title in the activity, and sends each click to the activity's
 * onClick. Building the object does the binding and unbind undoes it, nulling the activity's field
 * and removing every listener. The view fields exist so that unbind can reach the same views
 * again.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  private View view1f06;

  private View view1f08;

  private View view1f0b;

  private View view1f10;

  private View view1f13;

  /**
   * Uses the window's decor view as the root, so setContentView must already have run, as it does
   * in SetActivity.onCreate.
   */
  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // findRequiredView throws if the id is absent from the root, so a layout that lacks any of
    // these ids fails at bind time rather than on a click. DebouncingOnClickListener holds back
    // rapid repeat taps before it forwards a click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view1f06 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_language, "method 'onClick'");
    view1f0b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_account_safe, "method 'onClick'");
    view1f08 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_permission, "method 'onClick'");
    view1f10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
    view1f13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;

    view1f06.setOnClickListener(null);
    view1f06 = null;
    view1f0b.setOnClickListener(null);
    view1f0b = null;
    view1f08.setOnClickListener(null);
    view1f08 = null;
    view1f10.setOnClickListener(null);
    view1f10 = null;
    view1f13.setOnClickListener(null);
    view1f13 = null;
  }
}
