/*
 * Binds WebActivity's title text view and web container layout into its fields and forwards
 * back-icon clicks to its onClick; unbind undoes all three. It follows the same pattern as the
 * other binding classes here: a missing id fails at bind time, and a second unbind throws.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    private View view7f0800be;

    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        View view;
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        // rl_web is cast to RelativeLayout, so the element with that id in the layout must be a
        // RelativeLayout or a subclass of it.
        target.rl_web = Utils.findRequiredViewAsType(source, R.id.rl_web, "field 'rl_web'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view7f0800be = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.rl_web = null;

        view7f0800be.setOnClickListener(null);
        view7f0800be = null;
    }
}
