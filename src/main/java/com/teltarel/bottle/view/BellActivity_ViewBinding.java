/*
 * Binds a BellActivity's title, action text, bell list and record button to its fields, and sends
 * taps on the action text and the back button to the activity's onClick. Binding happens in the
 * constructor, which throws if a required id is missing from the layout. unbind clears the four
 * fields and both listeners, and it may run only once.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class BellActivity_ViewBinding implements Unbinder {
  private BellActivity target;

  private View tvOptView;

  private View ivBackView;

  public BellActivity_ViewBinding(BellActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BellActivity_ViewBinding(final BellActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_opt, "field 'tv_opt' and method 'onClick'");
    target.tv_opt = Utils.castView(view, R.id.tv_opt, "field 'tv_opt'", TextView.class);
    tvOptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rcy_bell = Utils.findRequiredViewAsType(source, R.id.rcy_bell, "field 'rcy_bell'", RecyclerView.class);
    // The layout id btn_record fills the field btn_recorder, so a rename on either side must keep
    // this pairing.
    target.btn_recorder = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_recorder'", Button.class);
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
    BellActivity target = this.target;
    // Clearing target first makes a second call fail here rather than touch the listener views
    // that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_opt = null;
    target.rcy_bell = null;
    target.btn_recorder = null;

    tvOptView.setOnClickListener(null);
    tvOptView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
