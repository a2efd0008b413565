/*
 * Binds WebViewMainActivity's web view and progress bar by id into its fields, and throws when
 * either one is absent or of another type. unbind nulls both fields and drops the target.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class WebViewMainActivity_ViewBinding<T extends WebViewMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WebViewMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Each binding can be released once: after the first unbind, target is null and this line
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webView = null;
    target.progressView = null;

    this.target = null;
  }
}
