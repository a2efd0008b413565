/*
 * Binds RealCouponActivity's three coupon TextViews by id when ButterKnife.bind runs, failing with
 * the quoted field name if a view is missing or of the wrong type, and clears them on unbind.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class RealCouponActivity_ViewBinding<T extends RealCouponActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealCouponActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_title'", TextView.class);
    target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tv_desc'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_title = null;
    target.tv_desc = null;
    target.tv_price = null;

    this.target = null;
  }
}
