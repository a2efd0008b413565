/*
 * Binds PermissionDialog's confirm view so its clicks reach the dialog's onClick. It keeps that
 * view so unbind can remove the listener and drop both references.
 */
package com.zenranix.realcode.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class PermissionDialog_ViewBinding<T extends PermissionDialog> implements Unbinder {
  protected T target;

  private View lloPermissionOkView;

  @UiThread
  public PermissionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.llo_permission_ok, "method 'onClick'");
    lloPermissionOkView = view;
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
    // unbind sets target to null at its end, so this check makes a second call throw instead of
    // touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    lloPermissionOkView.setOnClickListener(null);
    lloPermissionOkView = null;

    this.target = null;
  }
}
