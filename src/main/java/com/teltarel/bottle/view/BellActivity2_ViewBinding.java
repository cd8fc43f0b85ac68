/*
 * Looks up the views of a BellActivity2 layout, stores three of them in the activity's fields, and
 * sends taps on the action text, back button and sync button to the activity's onClick. The
 * constructor does all the binding at once and throws if a required id is missing from the layout.
 * unbind reverses it by nulling the activity's fields and clearing the three listeners, and it may
 * be called only once.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class BellActivity2_ViewBinding implements Unbinder {
  private BellActivity2 target;

  private View tvOptView;

  private View ivBackView;

  private View btnSyncView;

  public BellActivity2_ViewBinding(BellActivity2 target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BellActivity2_ViewBinding(final BellActivity2 target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_opt, "field 'tv_opt' and method 'onClick'");
    target.tv_opt = Utils.castView(view, R.id.tv_opt, "field 'tv_opt'", TextView.class);
    // Each clicked view is kept in its own field so that unbind can still detach its listener
    // after the activity's fields are cleared.
    tvOptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcy_bell = Utils.findRequiredViewAsType(source, R.id.rcy_bell, "field 'rcy_bell'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sync, "method 'onClick'");
    btnSyncView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BellActivity2 target = this.target;
    // A second unbind fails here instead of reaching the already nulled view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_opt = null;
    target.rcy_bell = null;

    tvOptView.setOnClickListener(null);
    tvOptView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSyncView.setOnClickListener(null);
    btnSyncView = null;
  }
}
