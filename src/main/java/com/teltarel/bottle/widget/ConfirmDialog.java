package com.teltarel.bottle.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.teltarel.bottle.R;

/**
 * Centred confirm dialog: a content text, a positive button (setOpt) and a negative button
 * (setNegOpt). The buttons only call their listeners; the listeners dismiss the dialog.
 */
public class ConfirmDialog extends Dialog {
    private TextView tv_content;
    private Button btn_sure;
    private Button btn_cancel;

    public ConfirmDialog(Context context) {
        super(context, R.style.centerDialog);
        setContentView(R.layout.dialog_confirm);
        tv_content = findViewById(R.id.tv_content);
        btn_sure = findViewById(R.id.btn_sure);
        btn_cancel = findViewById(R.id.btn_cancel);
    }

    public void setContent(String content) {
        tv_content.setText(content);
    }

    public void setOpt(String text, View.OnClickListener listener) {
        btn_sure.setText(text);
        btn_sure.setOnClickListener(listener);
    }

    public void setNegOpt(String text, View.OnClickListener listener) {
        btn_cancel.setText(text);
        btn_cancel.setOnClickListener(listener);
    }
}
