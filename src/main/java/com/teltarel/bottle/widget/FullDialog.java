package com.teltarel.bottle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.teltarel.bottle.R;

/**
 * Dialog that fills the screen width and height, for the picker and edit panels. The caller sets
 * the content view; its mask area and buttons dismiss it.
 */
public class FullDialog extends Dialog {

    public FullDialog(Context context) {
        super(context, R.style.centerDialog);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Set here, after setContentView, because a floating dialog theme resets the window to
        // wrap_content when the content is set.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
