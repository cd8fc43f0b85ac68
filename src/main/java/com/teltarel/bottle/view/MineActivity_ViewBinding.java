/*
 * Wires MineActivity's profile screen. The constructor looks up eleven text and image views plus
 * the sw_athlete switch and stores them in the activity's fields. It forwards switch changes to
 * onCheckChanged, and clicks on iv_back and nine rl_ rows to onClick. unbind reverses this by
 * nulling the activity's fields and detaching every listener; it works once per binding, and a
 * second call throws.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private MineActivity target;

  private View view2131231143;

  private View view2131230910;

  private View view2131231044;

  private View view2131231062;

  private View view2131231076;

  private View view2131231054;

  private View view2131231053;

  private View view2131231046;

  private View view2131231055;

  private View view2131231081;

  private View view2131231074;

  /**
   * Searches the whole window's decor view, so setContentView must have run before this
   * constructor is used.
   */
  public MineActivity_ViewBinding(MineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing, and the typed lookups also throw if the view is not
   * of the given class, naming the field in the message; a mismatched layout therefore fails at
   * bind time rather than on first use.
   */
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", CircleImageView.class);
    target.tv_name_value = Utils.findRequiredViewAsType(source, R.id.tv_name_value, "field 'tv_name_value'", TextView.class);
    target.tv_id_value = Utils.findRequiredViewAsType(source, R.id.tv_id_value, "field 'tv_id_value'", TextView.class);
    target.tv_goal_value = Utils.findRequiredViewAsType(source, R.id.tv_goal_value, "field 'tv_goal_value'", TextView.class);
    target.tv_gender_value = Utils.findRequiredViewAsType(source, R.id.tv_gender_value, "field 'tv_gender_value'", TextView.class);
    target.tv_birth_value = Utils.findRequiredViewAsType(source, R.id.tv_birth_value, "field 'tv_birth_value'", TextView.class);
    target.tv_height_value = Utils.findRequiredViewAsType(source, R.id.tv_height_value, "field 'tv_height_value'", TextView.class);
    target.tv_weight_value = Utils.findRequiredViewAsType(source, R.id.tv_weight_value, "field 'tv_weight_value'", TextView.class);
    target.tv_type_value = Utils.findRequiredViewAsType(source, R.id.tv_type_value, "field 'tv_type_value'", TextView.class);
    target.tv_city_value = Utils.findRequiredViewAsType(source, R.id.tv_city_value, "field 'tv_city_value'", TextView.class);
    // sw_athlete is both a field and a listener target, so it is looked up once and then cast with
    // castView, which checks that it is a Switch.
    view = Utils.findRequiredView(source, R.id.sw_athlete, "field 'sw_athlete' and method 'onCheckChanged'");
    target.sw_athlete = Utils.castView(view, R.id.sw_athlete, "field 'sw_athlete'", Switch.class);
    // Kept only so that unbind can remove the checked-change listener later.
    view2131231143 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onCheckChanged(button, isChecked);
      }
    });
    // From here on, ten views get click listeners; each view is stored in a field only so that
    // unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131230910 = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it with a
    // posted task, so a quick double tap on one of these views reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same forwarding as iv_back; onClick tells the rows apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "method 'onClick'");
    view2131231044 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_nick_name, "method 'onClick'");
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_id, "method 'onClick'");
    view2131231076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_goal, "method 'onClick'");
    view2131231054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gender, "method 'onClick'");
    view2131231053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birth, "method 'onClick'");
    view2131231046 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "method 'onClick'");
    view2131231055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "method 'onClick'");
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_type, "method 'onClick'");
    view2131231074 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local so the activity's fields can still be cleared after this.target
    // is set to null.
    MineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so it no longer refers to these views; code in MineActivity
    // that reads them afterwards gets null.
    target.tv_title = null;
    target.iv_avatar = null;
    target.tv_name_value = null;
    target.tv_id_value = null;
    target.tv_goal_value = null;
    target.tv_gender_value = null;
    target.tv_birth_value = null;
    target.tv_height_value = null;
    target.tv_weight_value = null;
    target.tv_type_value = null;
    target.tv_city_value = null;
    target.sw_athlete = null;
    ((CompoundButton) view2131231143).setOnCheckedChangeListener(null);
    view2131231143 = null;
    view2131230910.setOnClickListener(null);
    view2131230910 = null;
    view2131231044.setOnClickListener(null);
    view2131231044 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131231054.setOnClickListener(null);
    view2131231054 = null;
    view2131231053.setOnClickListener(null);
    view2131231053 = null;
    view2131231046.setOnClickListener(null);
    view2131231046 = null;
    view2131231055.setOnClickListener(null);
    view2131231055 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
    view2131231074.setOnClickListener(null);
    view2131231074 = null;
  }
}
