/*
 * Connects a CertifyDialog to its views. The password field is stored on the dialog, and the
 * confirm and cancel views both send clicks to the dialog's onClick, which tells them apart by the
 * view passed in. unbind undoes all of this once; a second call throws.
 */
package com.zenranix.realcode.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class CertifyDialog_ViewBinding<T extends CertifyDialog> implements Unbinder {
  protected T target;

  private View lloPermissionOkView;

  private View lloPermissionCancelView;

  @UiThread
  public CertifyDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes this throw at bind time with the field named
    // in the message.
    target.editCertifyPasswd = Utils.findRequiredViewAsType(source, R.id.editCertifyPasswd, "field 'editCertifyPasswd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.llo_permission_ok, "method 'onClick'");
    lloPermissionOkView = view;
    // DebouncingOnClickListener drops further clicks until a reset it posts to the main thread
    // runs, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llo_permission_cancel, "method 'onClick'");
    lloPermissionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editCertifyPasswd = null;

    lloPermissionOkView.setOnClickListener(null);
    lloPermissionOkView = null;
    lloPermissionCancelView.setOnClickListener(null);
    lloPermissionCancelView = null;

    this.target = null;
  }
}
