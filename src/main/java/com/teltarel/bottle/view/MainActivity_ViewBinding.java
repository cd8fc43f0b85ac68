/*
 * Connects the five bottom radio buttons of MainActivity to its OnCheckedChangeListener method.
 * The constructor finds each button by id in the source view and sets a listener that forwards the
 * button and its checked state. unbind removes those listeners and drops the references. Each
 * button is kept in its own field only so that unbind can reach it.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View view2131231020;

  private View view2131231018;

  private View view2131231016;

  private View view2131231021;

  private View view2131231022;

  /**
   * Uses the window's decor view as the root, so the buttons are searched across the whole
   * activity layout; setContentView must already have run.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted method, if the id is missing, so a layout without
    // any one of the five buttons fails here at bind time.
    view = Utils.findRequiredView(source, R.id.rb_home, "method 'OnCheckedChangeListener'");
    view2131231020 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChangeListener(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_device, "method 'OnCheckedChangeListener'");
    view2131231018 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChangeListener(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_custom, "method 'OnCheckedChangeListener'");
    view2131231016 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChangeListener(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_life, "method 'OnCheckedChangeListener'");
    view2131231021 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChangeListener(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_mine, "method 'OnCheckedChangeListener'");
    view2131231022 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.OnCheckedChangeListener(button, isChecked);
      }
    });
  }

  /**
   * Clears target first, so a second call finds null and throws. Listeners are then detached, so
   * the buttons no longer call into the activity.
   */
  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) view2131231020).setOnCheckedChangeListener(null);
    view2131231020 = null;
    ((CompoundButton) view2131231018).setOnCheckedChangeListener(null);
    view2131231018 = null;
    ((CompoundButton) view2131231016).setOnCheckedChangeListener(null);
    view2131231016 = null;
    ((CompoundButton) view2131231021).setOnCheckedChangeListener(null);
    view2131231021 = null;
    ((CompoundButton) view2131231022).setOnCheckedChangeListener(null);
    view2131231022 = null;
  }
}
