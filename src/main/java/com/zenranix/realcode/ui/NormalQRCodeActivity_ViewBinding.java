/*
 * Connects the link and close buttons of NormalQRCodeActivity to its onButtonClicked and
 * onCloseButtonClicked methods. The constructor looks up each view in source and attaches a
 * DebouncingOnClickListener that forwards to the target. It keeps the views so unbind can detach
 * both listeners later. unbind works once; a second call throws.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class NormalQRCodeActivity_ViewBinding<T extends NormalQRCodeActivity> implements Unbinder {
  protected T target;

  private View view2131755314;

  private View view2131755312;

  @UiThread
  public NormalQRCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and its message is built from the
    // quoted description.
    view = Utils.findRequiredView(source, R.id.activity_normal_qrcode_btn_link, "method 'onButtonClicked'");
    view2131755314 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_normal_qrcode_btn_close, "method 'onCloseButtonClicked'");
    view2131755312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseButtonClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is nulled at the end of unbind, so a null here means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

      view2131755314.setOnClickListener(null);
      view2131755314 = null;
      view2131755312.setOnClickListener(null);
      view2131755312 = null;

    this.target = null;
  }
}
