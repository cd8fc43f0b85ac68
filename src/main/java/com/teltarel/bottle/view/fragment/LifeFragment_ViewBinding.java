/*
 * Binds LifeFragment's RecyclerView and routes pet-icon clicks to its onClick through a debouncing
 * listener. unbind clears both and throws if called a second time.
 */
package com.teltarel.bottle.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class LifeFragment_ViewBinding implements Unbinder {
  private LifeFragment target;

  private View ivPetView;

  @UiThread
  public LifeFragment_ViewBinding(final LifeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if rcy_life is missing or is not a RecyclerView.
    target.rcy_life = Utils.findRequiredViewAsType(source, R.id.rcy_life, "field 'rcy_life'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_pet, "method 'onClick'");
    ivPetView = view;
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
    LifeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcy_life = null;

    // Removing the listener stops a tap on the detached view from reaching the fragment after
    // unbind.
    ivPetView.setOnClickListener(null);
    ivPetView = null;
  }
}
