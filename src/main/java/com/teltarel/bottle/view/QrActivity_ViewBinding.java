/*
 * Binds QrActivity's title and image views to its fields and sends back-view clicks to
 * target.onClick, finding them under a source view that defaults to the window decor view. unbind
 * may run only once: it clears the target reference, both fields and the back listener.
 */
package com.teltarel.bottle.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.teltarel.bottle.R;

public class QrActivity_ViewBinding implements Unbinder {
  private QrActivity target;

  private View ivBackView;

  public QrActivity_ViewBinding(QrActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrActivity_ViewBinding(final QrActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.iv_qr, "field 'iv_qr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrActivity target = this.target;
    // Nulling target first is what makes a second unbind throw rather than reach views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_qr = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
