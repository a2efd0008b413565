/*
 * Stores the activity's ProgressBar in progressView when bound, throwing if the layout lacks it or
 * it is another type. unbind sets it back to null and may run only once.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class ContentViewDetailActivity_ViewBinding<T extends ContentViewDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContentViewDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.progressView = null;

    this.target = null;
  }
}
