/*
 * Binds ThemeActivity's title, action text, preview image and grid views from a root view, and
 * sends clicks on the action text and the back button to the activity's onClick. unbind reverses
 * this, clearing the four fields and both listeners. tv_opt is both a stored field and a click
 * source, so it is looked up once and then cast, and the stored field and the listener share one
 * view.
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

public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  private View view1f0b;

  private View view1f06;

  public ThemeActivity_ViewBinding(ThemeActivity target) {
    // The decor view root requires setContentView to have run, which ThemeActivity.onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The lookup throws if tv_opt is missing, and castView throws if the view found is not a
    // TextView, so a mismatched layout fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_opt, "field 'tv_opt' and method 'onClick'");
    target.tv_opt = Utils.castView(view, R.id.tv_opt, "field 'tv_opt'", TextView.class);
    view1f0b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iv_theme = Utils.findRequiredViewAsType(source, R.id.iv_theme, "field 'iv_theme'", ImageView.class);
    target.rcy_theme = Utils.findRequiredViewAsType(source, R.id.rcy_theme, "field 'rcy_theme'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view1f06 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_opt = null;
    target.iv_theme = null;
    target.rcy_theme = null;

    view1f0b.setOnClickListener(null);
    view1f0b = null;
    view1f06.setOnClickListener(null);
    view1f06 = null;
  }
}
