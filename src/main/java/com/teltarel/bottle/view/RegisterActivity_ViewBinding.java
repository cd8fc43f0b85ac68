/*
 * Connects a RegisterActivity to its layout. The constructor finds each required view under a
 * source view, puts it into the activity's fields and gives three views debouncing click listeners
 * that all forward to the activity's onClick. Those three clickable views are also kept in private
 * fields so that unbind can detach their listeners later. unbind clears the activity's view fields
 * and the listeners, and can succeed only once per binding.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View view7f0800be;

  private View view7f0801fa;

  private View view7f080062;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The one-argument form searches from the window's decor view, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.et_account = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'et_account'", EditText.class);
    // tv_send_ver is fetched as a plain View first because the same instance both goes into the
    // typed field (after castView checks it) and gets a click listener.
    view = Utils.findRequiredView(source, R.id.tv_send_ver, "field 'tv_send_ver' and method 'onClick'");
    target.tv_send_ver = Utils.castView(view, R.id.tv_send_ver, "field 'tv_send_ver'", TextView.class);
    view7f0801fa = view;
    // DebouncingOnClickListener filters out rapid repeated taps before doClick runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_ver_code = Utils.findRequiredViewAsType(source, R.id.et_ver_code, "field 'et_ver_code'", EditText.class);
    target.et_pwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", EditText.class);
    target.et_re_pwd = Utils.findRequiredViewAsType(source, R.id.et_re_pwd, "field 'et_re_pwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back and btn_register have no field on the activity, so the private fields are the only
    // references that unbind can use to remove their listeners.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    view7f080062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is nulled right after this check, so a second unbind finds null and throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.et_account = null;
    target.tv_send_ver = null;
    target.et_ver_code = null;
    target.et_pwd = null;
    target.et_re_pwd = null;

    view7f0801fa.setOnClickListener(null);
    view7f0801fa = null;
    view7f0800be.setOnClickListener(null);
    view7f0800be = null;
    view7f080062.setOnClickListener(null);
    view7f080062 = null;
  }
}
