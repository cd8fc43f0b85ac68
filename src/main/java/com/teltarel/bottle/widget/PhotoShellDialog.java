/*
 * Full-width photo-source sheet pinned to the bottom of the screen. The constructor inflates the
 * layout and sends the three text buttons to one click handler. That handler closes the dialog,
 * then forwards take, choose or cancel to the listener given through setListener. Touching outside
 * closes the sheet without calling the listener, because that path never reaches onClick.
 */
package com.teltarel.bottle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.teltarel.bottle.R;

/**
 * Bottom sheet with take photo, choose photo and cancel. Each choice closes the dialog and is
 * then reported to the listener.
 */
public class PhotoShellDialog extends Dialog implements View.OnClickListener {
    /**
     * Stays null until setListener is called; until then a click only closes the sheet.
     */
    private PhotoShellListener listener;

    public PhotoShellDialog(Context context) {
        super(context, R.style.centerDialog);
        setContentView(R.layout.dialog_photo_shell);
        findViewById(R.id.tv_take_photo).setOnClickListener(this);
        findViewById(R.id.tv_choose_photo).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(PhotoShellListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The width fills the screen, while the height is only what the buttons need.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_take_photo) {
            listener.onTakePhoto();
        } else if (v.getId() == R.id.tv_choose_photo) {
            listener.onChoosePhoto();
        } else {
            // Only tv_cancel reaches this branch, since it is the one other view given this click
            // listener.
            listener.onCancel();
        }
    }

    public interface PhotoShellListener {
        void onTakePhoto();

        void onChoosePhoto();

        void onCancel();
    }
}
