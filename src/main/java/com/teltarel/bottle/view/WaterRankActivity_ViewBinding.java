/*
 * Connects WaterRankActivity to its layout. The constructor looks up the title text view, the four
 * radio buttons and the back icon, keeps each looked-up control in a field, and attaches listeners
 * that forward to the activity's OnCheckedChangeListener and onClick. unbind reverses this by
 * clearing the activity's field and every listener and view reference. The target field doubles as
 * the bound flag, so unbind may run only once per binding.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class WaterRankActivity_ViewBinding implements Unbinder {
    private WaterRankActivity target;

    /**
     * Each view field keeps a found view only so that unbind can detach its listener later.
     */
    private View view7f080129;
    private View view7f080130;
    private View view7f08012f;
    private View view7f080131;
    private View view7f0800be;

    public WaterRankActivity_ViewBinding(WaterRankActivity target) {
        // The one-argument form searches the whole window's decor view, so the ids may sit
        // anywhere in the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public WaterRankActivity_ViewBinding(final WaterRankActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType and findRequiredView throw if an id is missing from source. A
        // layout that lacks any of these views therefore fails at bind time, not on first use.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rb_day, "method 'OnCheckedChangeListener'");
        view7f080129 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.OnCheckedChangeListener(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_week, "method 'OnCheckedChangeListener'");
        view7f080130 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.OnCheckedChangeListener(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_month, "method 'OnCheckedChangeListener'");
        view7f08012f = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.OnCheckedChangeListener(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_year, "method 'OnCheckedChangeListener'");
        view7f080131 = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                target.OnCheckedChangeListener(buttonView, isChecked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0800be = view;
        // DebouncingOnClickListener drops a second click that arrives in the same frame as the
        // first, so a quick double tap on back calls finish once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WaterRankActivity target = this.target;
        // A second unbind throws because target is already null. The local copy lets the method
        // clear the activity's field after this.target has been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;

        ((CompoundButton) view7f080129).setOnCheckedChangeListener(null);
        view7f080129 = null;
        ((CompoundButton) view7f080130).setOnCheckedChangeListener(null);
        view7f080130 = null;
        ((CompoundButton) view7f08012f).setOnCheckedChangeListener(null);
        view7f08012f = null;
        ((CompoundButton) view7f080131).setOnCheckedChangeListener(null);
        view7f080131 = null;
        view7f0800be.setOnClickListener(null);
        view7f0800be = null;
    }
}
