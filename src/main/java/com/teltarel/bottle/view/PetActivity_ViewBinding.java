/*
 * Binds PetActivity's title, option text, theme image and pet grid to its fields, and sends
 * back-view clicks to target.onClick. Views are found under a source view, the window decor view
 * by default, and each lookup requires the view to exist with the given type. unbind clears all
 * four fields and the back listener, and only its first call succeeds.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class PetActivity_ViewBinding implements Unbinder {
  private PetActivity target;

  private View ivBackView;

  public PetActivity_ViewBinding(PetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PetActivity_ViewBinding(final PetActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // tv_opt gets no listener here, so taps on it do nothing in this activity.
    target.tv_opt = Utils.findRequiredViewAsType(source, R.id.tv_opt, "field 'tv_opt'", TextView.class);
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
    target.rcy_pet = Utils.findRequiredViewAsType(source, R.id.rcy_pet, "field 'rcy_pet'", RecyclerView.class);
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
    PetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_opt = null;
    target.iv_theme = null;
    target.rcy_pet = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
