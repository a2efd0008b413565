/*
 * Binds the activity's annotated view fields for ButterKnife. The constructor looks up each view
 * by ID in the source view, checks its type and assigns it to the target. unbind clears those
 * fields and the target reference.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class RealPointActivity_ViewBinding<T extends RealPointActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with the quoted field name if the ID is missing or the view has another
   * type, so every bound view must exist in the activity's layout.
   */
  @UiThread
  public RealPointActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.et_email = Utils.findRequiredViewAsType(source, R.id.realpoint_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.realpoint_password, "field 'et_password'", EditText.class);
    target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.realpoint_tv_pwallet, "field 'tv_wallet'", TextView.class);
    target.tv_myaccount = Utils.findRequiredViewAsType(source, R.id.realpoint_tv_myaccount, "field 'tv_myaccount'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.realpoint_tv_point, "field 'tv_point'", TextView.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.realpoint_iv_qr, "field 'iv_qr'", ImageView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.llRealcodeShare, "field 'll_share'", LinearLayout.class);
    target.ll_qrimg_view = Utils.findRequiredViewAsType(source, R.id.llRealpoint_img_view, "field 'll_qrimg_view'", RelativeLayout.class);
  }

  /**
   * Nulls every bound field so the activity stops referencing its views. A second call throws,
   * because the target has already been cleared.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_email = null;
    target.et_password = null;
    target.tv_wallet = null;
    target.tv_myaccount = null;
    target.tv_point = null;
    target.iv_qr = null;
    target.ll_share = null;
    target.ll_qrimg_view = null;

    this.target = null;
  }
}
