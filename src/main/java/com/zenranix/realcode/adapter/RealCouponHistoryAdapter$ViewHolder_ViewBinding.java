/*
 * Connects a RealCouponHistoryAdapter.ViewHolder to one inflated row. The constructor finds five
 * views by id under the source view and stores them in the holder's fields, and unbind clears
 * those fields and the target. The date, customer, type and price ids carry the
 * row_realpoint_history prefix, so the coupon row layout must define those ids.
 */
package com.zenranix.realcode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class RealCouponHistoryAdapter$ViewHolder_ViewBinding<T extends RealCouponHistoryAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RealCouponHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception naming the quoted field.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.row_realpoint_history_date, "field 'mDate'", TextView.class);
    target.mCustomer = Utils.findRequiredViewAsType(source, R.id.row_realpoint_history_customer, "field 'mCustomer'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.row_realpoint_history_type, "field 'mType'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.row_realpoint_history_price, "field 'mPrice'", TextView.class);
    target.lloListitemRcodeContents = Utils.findRequiredViewAsType(source, R.id.lloListitemRcodeContents, "field 'lloListitemRcodeContents'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDate = null;
    target.mCustomer = null;
    target.mType = null;
    target.mPrice = null;
    target.lloListitemRcodeContents = null;

    this.target = null;
  }
}
