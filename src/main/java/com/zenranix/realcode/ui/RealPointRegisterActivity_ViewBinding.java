/*
 * Binds the seven sign-up text fields of a RealPointRegisterActivity to their layout views and
 * clears them again on unbind. The constructor throws if any id is missing or is not an EditText.
 * unbind may run only once, after which the binding drops its target.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class RealPointRegisterActivity_ViewBinding<T extends RealPointRegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealPointRegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text only names the field in the error thrown when the lookup fails.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.realpoint_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.realpoint_password, "field 'et_password'", EditText.class);
    target.et_repassword = Utils.findRequiredViewAsType(source, R.id.realpoint_repassword, "field 'et_repassword'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.realpoint_name, "field 'et_name'", EditText.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.realpoint_mobile, "field 'et_mobile'", EditText.class);
    target.et_sendpassword = Utils.findRequiredViewAsType(source, R.id.realpoint_send_password, "field 'et_sendpassword'", EditText.class);
    target.et_resendpassword = Utils.findRequiredViewAsType(source, R.id.realpoint_re_send_password, "field 'et_resendpassword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Target is cleared at the end of unbind, so a second call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the activity from holding its views after unbind.
    target.et_email = null;
    target.et_password = null;
    target.et_repassword = null;
    target.et_name = null;
    target.et_mobile = null;
    target.et_sendpassword = null;
    target.et_resendpassword = null;

    this.target = null;
  }
}
