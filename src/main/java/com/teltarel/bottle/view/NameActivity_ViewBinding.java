/*
 * Binds a NameActivity's title, option text and name input to its fields, and sends clicks on the
 * option text and the back view to target.onClick. The constructor looks every view up under a
 * source view, which is the window's decor view by default. It keeps the two clicked views so that
 * unbind can detach their listeners later. unbind may run only once: it clears the target's three
 * fields and both listeners.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class NameActivity_ViewBinding implements Unbinder {
  private NameActivity target;

  private View tvOptView;

  private View ivBackView;

  /**
   * Uses the activity's decor view as the search root, so the content view must already be set;
   * each required lookup fails if its id is not found.
   */
  public NameActivity_ViewBinding(NameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NameActivity_ViewBinding(final NameActivity target, View source) {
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
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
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
    NameActivity target = this.target;
    // A second call finds target null and throws, so each binding is released at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_opt = null;
    target.et_name = null;

    tvOptView.setOnClickListener(null);
    tvOptView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
