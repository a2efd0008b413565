/*
 * Binds the fragment's seven view fields to views of an inflated layout by id and type, and sets
 * them back to null on unbind.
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

/**
 * The bound fragment is kept in target until unbind clears it.
 */
public class QrFavoriteFragment_ViewBinding<T extends QrFavoriteFragment> implements Unbinder {

  protected T target;

  @UiThread
  public QrFavoriteFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: the error text names the field, so a layout lacking the id or
    // holding another view type fails here rather than later.
    target.rvQrHistorList = Utils
        .findRequiredViewAsType(source, R.id.rv_qr_histor_list, "field 'rvQrHistorList'",
            RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.lloViewNoDataDefault = Utils
        .findRequiredViewAsType(source, R.id.lloViewNoDataDefault, "field 'lloViewNoDataDefault'",
            LinearLayout.class);
    target.progressView = Utils
        .findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
    target.ivViewNoData = Utils
        .findRequiredViewAsType(source, R.id.ivViewNoData, "field 'ivViewNoData'", ImageView.class);
    target.tvViewNoData = Utils
        .findRequiredViewAsType(source, R.id.tvViewNoData, "field 'tvViewNoData'", TextView.class);
    target.titleString = Utils
        .findRequiredViewAsType(source, R.id.titleString, "field 'titleString'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvQrHistorList = null;
    target.srl = null;
    target.lloViewNoDataDefault = null;
    target.progressView = null;
    target.ivViewNoData = null;
    target.tvViewNoData = null;
    target.titleString = null;

    // Dropping the reference lets the fragment be collected and marks these bindings as spent.
    this.target = null;
  }
}
