/*
 * Binds DeviceFragment's RecyclerView field and forwards clicks on its two help controls to the
 * fragment's onClick; unbind clears the field and both listeners. The fragment keeps the returned
 * binder and calls unbind in onDestroyView, so rcy_device is null between views.
 */
package com.teltarel.bottle.view.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class DeviceFragment_ViewBinding implements Unbinder {
    private DeviceFragment target;

    private View view7f08012b;
    private View view7f0800c8;

    public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
        this.target = target;

        View view;
        // rcy_device must be a RecyclerView in the layout; the typed lookup throws at bind time if
        // it is missing or of another type.
        target.rcy_device = Utils.findRequiredViewAsType(source, R.id.rcy_device, "field 'rcy_device'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rb_help, "method 'onClick'");
        view7f08012b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_help, "method 'onClick'");
        view7f0800c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcy_device = null;

        view7f08012b.setOnClickListener(null);
        view7f08012b = null;
        view7f0800c8.setOnClickListener(null);
        view7f0800c8 = null;
    }
}
