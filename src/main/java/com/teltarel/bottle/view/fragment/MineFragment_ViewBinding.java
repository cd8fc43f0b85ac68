/*
 * Connects MineFragment's annotated fields and row clicks to the inflated layout, and removes that
 * link again. The constructor looks up each required view in source by id, casts it to the field's
 * type and stores it in the fragment. It then gives each of the four rows a listener that forwards
 * the click to MineFragment.onClick. unbind reverses this by nulling the fragment's view fields,
 * removing the row listeners and forgetting the target, so it may run only once per construction.
 */
package com.teltarel.bottle.view.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value is what marks the bindings as cleared.
   */
  private MineFragment target;

  /**
   * Kept so unbind can remove this row's listener; the other three row fields serve the same
   * purpose.
   */
  private View rlMineView;

  private View rlSetView;

  private View rlHelpView;

  private View rlAboutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, when the id is absent from source or the
    // view has another type, so a layout mismatch fails here rather than as a later null.
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_goal = Utils.findRequiredViewAsType(source, R.id.tv_goal, "field 'tv_goal'", TextView.class);
    target.tv_height_value = Utils.findRequiredViewAsType(source, R.id.tv_height_value, "field 'tv_height_value'", TextView.class);
    target.tv_weight_value = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tv_weight_value'", TextView.class);
    target.tv_type_value = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tv_type_value'", TextView.class);
    target.tv_city_value = Utils.findRequiredViewAsType(source, R.id.tv_city_value, "field 'tv_city_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_mine, "method 'onClick'");
    rlMineView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick runs, so a double tap
    // does not start the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_set, "method 'onClick'");
    rlSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "method 'onClick'");
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "method 'onClick'");
    rlAboutView = view;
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
    MineFragment target = this.target;
    // A second call finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_name = null;
    target.tv_goal = null;
    target.tv_height_value = null;
    target.tv_weight_value = null;
    target.tv_type_value = null;
    target.tv_city_value = null;

    // Each listener is removed before its reference is dropped, so the rows no longer call into
    // the fragment.
    rlMineView.setOnClickListener(null);
    rlMineView = null;
    rlSetView.setOnClickListener(null);
    rlSetView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
  }
}
