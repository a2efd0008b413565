/*
 * Looks up each required view of RealStockActivity in a given root view and stores it in the
 * activity's matching field, then clears those fields again in unbind. The constructor must run on
 * the UI thread after the layout holding these ids is in place. Butter Knife's required lookup
 * throws if an id is missing or the view has another class, and the quoted field name goes into
 * that message. unbind works only once: it nulls target, and a second call throws.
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

/**
 * Generic over subclasses of RealStockActivity, so one binding class also fills the inherited
 * fields of a subclass instance.
 */
public class RealStockActivity_ViewBinding<T extends RealStockActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind sets it to null; that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Must run on the main thread, since it touches the view tree that source belongs to.
   */
  @UiThread
  public RealStockActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each call fails right here if the id is absent from source's hierarchy, so a layout change
    // that drops a view shows up at bind time rather than as a later null.
    target.et_email = Utils.findRequiredViewAsType(source, R.id.realstock_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.realstock_password, "field 'et_password'", EditText.class);
    target.tv_myaccount = Utils.findRequiredViewAsType(source, R.id.realpoint_tv_myaccount, "field 'tv_myaccount'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.realstock_tv_point, "field 'tv_point'", TextView.class);
    // The nine unit labels run from 10000 down to 1, and each id suffix matches the number in its
    // field name.
    target.tv_stock_unit_10000 = Utils.findRequiredViewAsType(source, R.id.lo_realstock_tv_10000, "field 'tv_stock_unit_10000'", TextView.class);
    target.tv_stock_unit_6000 = Utils.findRequiredViewAsType(source, R.id.lo_realstock_tv_6000, "field 'tv_stock_unit_6000'", TextView.class);
    target.tv_stock_unit_2000 = Utils.findRequiredViewAsType(source, R.id.lo_realstock_tv_2000, "field 'tv_stock_unit_2000'", TextView.class);
    target.tv_stock_unit_1000 = Utils.findRequiredViewAsType(source, R.id.lo_realstock_tv_1000, "field 'tv_stock_unit_1000'", TextView.class);
    target.tv_stock_unit_200 = Utils.findRequiredViewAsType(source, R.id.lo_realstock_tv_200, "field 'tv_stock_unit_200'", TextView.class);
    target.tv_stock_unit_100 = Utils.findRequiredViewAsType(source, R.id.lo_realstock_tv_100, "field 'tv_stock_unit_100'", TextView.class);
    target.tv_stock_unit_20 = Utils.findRequiredViewAsType(source, R.id.lo_realstock_tv_20, "field 'tv_stock_unit_20'", TextView.class);
    target.tv_stock_unit_10 = Utils.findRequiredViewAsType(source, R.id.lo_realstock_tv_10, "field 'tv_stock_unit_10'", TextView.class);
    target.tv_stock_unit_1 = Utils.findRequiredViewAsType(source, R.id.lo_realstock_tv_1, "field 'tv_stock_unit_1'", TextView.class);
    target.iv_qr = Utils.findRequiredViewAsType(source, R.id.realstock_iv_qr, "field 'iv_qr'", ImageView.class);
    target.iv_qr_bg = Utils.findRequiredViewAsType(source, R.id.realstock_iv_qr_bg, "field 'iv_qr_bg'", ImageView.class);
    // The id's name differs from the field name; only the id and the requested class must match
    // the layout.
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'rl_bottom'", RelativeLayout.class);
    target.ll_stock_info = Utils.findRequiredViewAsType(source, R.id.ll_stock_info, "field 'll_stock_info'", LinearLayout.class);
    target.rl_qrimg_view = Utils.findRequiredViewAsType(source, R.id.realstock_rl_qrimg, "field 'rl_qrimg_view'", RelativeLayout.class);
    // Requested as RelativeLayout despite the ll prefix, so the view behind llRealstock_img_view
    // must be a RelativeLayout or binding throws.
    target.ll_qrimg_view = Utils.findRequiredViewAsType(source, R.id.llRealstock_img_view, "field 'll_qrimg_view'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_email = null;
    target.et_password = null;
    target.tv_myaccount = null;
    target.tv_point = null;
    target.tv_stock_unit_10000 = null;
    target.tv_stock_unit_6000 = null;
    target.tv_stock_unit_2000 = null;
    target.tv_stock_unit_1000 = null;
    target.tv_stock_unit_200 = null;
    target.tv_stock_unit_100 = null;
    target.tv_stock_unit_20 = null;
    target.tv_stock_unit_10 = null;
    target.tv_stock_unit_1 = null;
    target.iv_qr = null;
    target.iv_qr_bg = null;
    target.rl_bottom = null;
    target.ll_stock_info = null;
    target.rl_qrimg_view = null;
    target.ll_qrimg_view = null;

    // Cleared last, so a second unbind finds null and throws at the check above.
    this.target = null;
  }
}
