/*
 * Connects LoginActivity to its layout. It fills the two input fields, the visibility icon and the
 * consent checkbox. It attaches debouncing click listeners that forward the visibility icon and
 * the login, register and reset buttons to the activity's single onClick. The listener views are
 * kept so unbind can detach them and null every field.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewIvVisible;

  private View viewBtnLogin;

  private View viewBtnRegister;

  private View viewBtnResetPwd;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    // iv_visible is both a field and a click target, so it is looked up once, cast to ImageView
    // for the field and also kept for its listener.
    view = Utils.findRequiredView(source, R.id.iv_visible, "field 'iv_visible' and method 'onClick'");
    target.iv_visible = Utils.castView(view, R.id.iv_visible, "field 'iv_visible'", ImageView.class);
    viewIvVisible = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.cb_agree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cb_agree'", CheckBox.class);
    // The three buttons are kept only to hold listeners; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    viewBtnRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset_pwd, "method 'onClick'");
    viewBtnResetPwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // The target is cleared on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account = null;
    target.et_pwd = null;
    target.iv_visible = null;
    target.cb_agree = null;

    viewIvVisible.setOnClickListener(null);
    viewIvVisible = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
    viewBtnRegister.setOnClickListener(null);
    viewBtnRegister = null;
    viewBtnResetPwd.setOnClickListener(null);
    viewBtnResetPwd = null;
  }
}
