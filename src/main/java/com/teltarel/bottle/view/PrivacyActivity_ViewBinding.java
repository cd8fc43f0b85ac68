/*
 * Binds PrivacyActivity's text view to tv_privacy and sends clicks on the agree and exit buttons
 * to the same target.onClick, which tells them apart by id. Views are found under a source view,
 * which is the window decor view by default. The two button views are kept so that unbind can
 * remove both listeners. unbind clears the target first and throws if it is called again.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View btnAgreeView;

  private View btnExitView;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.tv_privacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tv_privacy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "method 'onClick'");
    btnAgreeView = view;
    // DebouncingOnClickListener ignores taps that come right after one it has just passed on, so a
    // quick double tap on agree reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "method 'onClick'");
    btnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_privacy = null;

    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
    btnExitView.setOnClickListener(null);
    btnExitView = null;
  }
}
