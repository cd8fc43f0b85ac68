/*
 * Binds the name TextView and the choice ImageView of a LanguageAdapter.WaterHolder from
 * item_language. unbind releases both, and a second call throws.
 */
package com.teltarel.bottle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

/**
 * Fills LanguageAdapter.WaterHolder's views from item_language and clears them on unbind.
 */
public class LanguageAdapter$WaterHolder_ViewBinding implements Unbinder {
  private LanguageAdapter.WaterHolder target;

  public LanguageAdapter$WaterHolder_ViewBinding(LanguageAdapter.WaterHolder target, View source) {
    this.target = target;

    // Both ids are required in item_language. Binding throws if either one is missing or has the
    // wrong type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
  }

  @Override
  public void unbind() {
    LanguageAdapter.WaterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind reaches the null check and throws.
    this.target = null;

    target.tv_name = null;
    target.iv_choose = null;
  }
}
