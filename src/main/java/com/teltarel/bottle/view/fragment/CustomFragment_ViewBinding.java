/*
 * Attaches click listeners to the seven rows of CustomFragment's layout and detaches them in
 * unbind; every listener forwards to the fragment's single onClick. The only constructor takes the
 * fragment and a root view, so the fragment passes the view it inflated. No fragment fields are
 * written, which is why unbind clears only the listeners and its own view fields. As with the
 * other bindings, a second unbind throws because target is already null.
 */
package com.teltarel.bottle.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class CustomFragment_ViewBinding implements Unbinder {
    private CustomFragment target;

    /**
     * One field per row, in the order the rows are bound. Each is kept so that unbind can clear
     * that row's listener.
     */
    private View view7f080155;
    private View view7f080147;
    private View view7f080161;
    private View view7f080145;
    private View view7f080149;
    private View view7f08014c;
    private View view7f080160;

    public CustomFragment_ViewBinding(final CustomFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if a row is absent from source, so all seven ids must exist in
        // the fragment's layout.
        view = Utils.findRequiredView(source, R.id.rl_name, "method 'onClick'");
        view7f080155 = view;
        // Each row gets its own DebouncingOnClickListener, and the fragment's onClick chooses the
        // action by the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bless, "method 'onClick'");
        view7f080147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_theme, "method 'onClick'");
        view7f080161 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_bell, "method 'onClick'");
        view7f080145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clock, "method 'onClick'");
        view7f080149 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_find, "method 'onClick'");
        view7f08014c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_test, "method 'onClick'");
        view7f080160 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // This unbind clears target directly instead of copying it first, because there are no
        // fragment fields to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Clearing each listener drops the views' references to the fragment, whose instance each
        // anonymous listener captures.
        view7f080155.setOnClickListener(null);
        view7f080155 = null;
        view7f080147.setOnClickListener(null);
        view7f080147 = null;
        view7f080161.setOnClickListener(null);
        view7f080161 = null;
        view7f080145.setOnClickListener(null);
        view7f080145 = null;
        view7f080149.setOnClickListener(null);
        view7f080149 = null;
        view7f08014c.setOnClickListener(null);
        view7f08014c = null;
        view7f080160.setOnClickListener(null);
        view7f080160 = null;
    }
}
