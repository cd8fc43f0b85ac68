/*
 * ButterKnife binder for AboutActivity. The constructor fills its two TextView fields and gives
 * each clickable view its own listener, which calls onClick with that view. unbind clears all of
 * these again and may run only once; a second call throws.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

/**
 * Binds AboutActivity's title and version views, and routes back and the four QR rows to onClick.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * The clickable views in id order: iv_back, rl_wechat, rl_sina, rl_contract, rl_store.
   */
  private View[] clickViews;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
    int[] ids = {R.id.iv_back, R.id.rl_wechat, R.id.rl_sina, R.id.rl_contract, R.id.rl_store};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findRequiredView throws if an id is missing from the layout, and names onClick in its
      // message.
      View view = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      clickViews[i] = view;
      // DebouncingOnClickListener drops a click that comes right after another, so a double tap
      // opens QrActivity once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_version = null;

    // Removing the listeners stops the views from holding the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
