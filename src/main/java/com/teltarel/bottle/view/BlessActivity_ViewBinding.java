/*
 * Connects a BlessActivity to its layout. The title, action text and blessing input are stored in
 * the activity's fields, and taps on the action text, back button and bless button all call the
 * activity's onClick, which tells them apart by view id. The constructor binds everything at once
 * and throws if any required id is missing. unbind clears the three fields and the three click
 * listeners, and it may run only once.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class BlessActivity_ViewBinding implements Unbinder {
  private BlessActivity target;

  private View tvOptView;

  private View ivBackView;

  private View tvBlessView;

  public BlessActivity_ViewBinding(BlessActivity target) {
    // Uses the decor view as the lookup root, so setContentView must have run before this
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  public BlessActivity_ViewBinding(final BlessActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_opt, "field 'tv_opt' and method 'onClick'");
    target.tv_opt = Utils.castView(view, R.id.tv_opt, "field 'tv_opt'", TextView.class);
    tvOptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_bless = Utils.findRequiredViewAsType(source, R.id.et_bless, "field 'et_bless'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_bless has no field in the activity, so this saved reference is the only way unbind can
    // reach it to remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_bless, "method 'onClick'");
    tvBlessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BlessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_opt = null;
    target.et_bless = null;

    tvOptView.setOnClickListener(null);
    tvOptView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvBlessView.setOnClickListener(null);
    tvBlessView = null;
  }
}
