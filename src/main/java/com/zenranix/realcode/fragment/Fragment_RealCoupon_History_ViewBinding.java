/*
 * Binds the six view fields of Fragment_RealCoupon_History to views in the inflated layout by ID,
 * and sets them back to null on unbind. The constructor looks up each ID in source and casts it to
 * the field's type, so a missing or mismatched view fails at bind time.
 */
package com.zenranix.realcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class Fragment_RealCoupon_History_ViewBinding<T extends Fragment_RealCoupon_History> implements Unbinder {
  /**
   * Set to null by unbind, which marks these bindings as cleared.
   */
  protected T target;

  @UiThread
  public Fragment_RealCoupon_History_ViewBinding(T target, View source) {
    this.target = target;

    target.lloViewNoDataDefault = Utils.findRequiredViewAsType(source, R.id.lloViewNoDataDefault, "field 'lloViewNoDataDefault'", LinearLayout.class);
    target.ivViewNoData = Utils.findRequiredViewAsType(source, R.id.ivViewNoData, "field 'ivViewNoData'", ImageView.class);
    target.tvViewNoData = Utils.findRequiredViewAsType(source, R.id.tvViewNoData, "field 'tvViewNoData'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
    target.recycleViewFMRcodeList = Utils.findRequiredViewAsType(source, R.id.rvFMRcodeList, "field 'recycleViewFMRcodeList'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lloViewNoDataDefault = null;
    target.ivViewNoData = null;
    target.tvViewNoData = null;
    target.progressView = null;
    target.recycleViewFMRcodeList = null;
    target.srl = null;

    this.target = null;
  }
}
