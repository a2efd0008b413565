/*
 * Binds six views of RealPointSendActivity to its fields and clears them again. The constructor
 * looks up each view inside the source view and stores it on the target. unbind nulls those same
 * fields and drops the target, so it may run only once after construction.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

/**
 * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
 */
public class RealPointSendActivity_ViewBinding<T extends RealPointSendActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealPointSendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_sender_wallet = Utils.findRequiredViewAsType(source, R.id.realpoint_tv_sender_pwallet, "field 'tv_sender_wallet'", TextView.class);
    target.tv_sender_point = Utils.findRequiredViewAsType(source, R.id.realpoint_tv_sender_point, "field 'tv_sender_point'", TextView.class);
    target.tv_receiver_wallet = Utils.findRequiredViewAsType(source, R.id.realpoint_tv_receiver_pwallet, "field 'tv_receiver_wallet'", TextView.class);
    target.tv_receiver_name = Utils.findRequiredViewAsType(source, R.id.realpoint_tv_receiver_name, "field 'tv_receiver_name'", TextView.class);
    target.et_sendpoint = Utils.findRequiredViewAsType(source, R.id.realpoint_send_point, "field 'et_sendpoint'", EditText.class);
    target.et_sendpassword = Utils.findRequiredViewAsType(source, R.id.realpoint_send_password, "field 'et_sendpassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_sender_wallet = null;
    target.tv_sender_point = null;
    target.tv_receiver_wallet = null;
    target.tv_receiver_name = null;
    target.et_sendpoint = null;
    target.et_sendpassword = null;

    this.target = null;
  }
}
