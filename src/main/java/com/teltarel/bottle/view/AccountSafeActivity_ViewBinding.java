/*
 * ButterKnife binder for AccountSafeActivity. It binds tv_title and gives back and the reset row
 * each a debouncing listener that passes the view to onClick. The two clickable views are kept in
 * fields so that unbind can detach their listeners. unbind clears everything and throws if it is
 * called twice.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

/**
 * Binds AccountSafeActivity's title and the clicks of back and the reset-password row.
 */
public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View viewIvBack;
  private View viewRlResetPwd;

  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    // Uses the decor view as the root, so the layout must be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    // One local is reused for both clickable views.
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_reset_pwd, "method 'onClick'");
    viewRlResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching fields that are
    // already null.
    this.target = null;

    target.tv_title = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlResetPwd.setOnClickListener(null);
    viewRlResetPwd = null;
  }
}
