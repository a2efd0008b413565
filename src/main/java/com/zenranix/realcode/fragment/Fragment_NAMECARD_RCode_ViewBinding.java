/*
 * Fills and clears the six view fields of Fragment_NAMECARD_RCode for ButterKnife. The constructor
 * looks up each id in the source view and casts it to the field's type, and unbind sets those
 * fields back to null. A binding can be unbound once; a second unbind throws IllegalStateException
 * because target is already null.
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

public class Fragment_NAMECARD_RCode_ViewBinding<T extends Fragment_NAMECARD_RCode> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_NAMECARD_RCode_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name goes into the error that findRequiredViewAsType raises when the id is
    // missing from the layout or has the wrong view type.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lloViewNoDataDefault = null;
    target.ivViewNoData = null;
    target.tvViewNoData = null;
    target.progressView = null;
    target.recycleViewFMRcodeList = null;
    target.srl = null;

    // Cleared last, so the null check above rejects any later unbind.
    this.target = null;
  }
}
