/*
 * Connects QrBundleFragment's @BindView fields to the views of an inflated layout for ButterKnife.
 * ButterKnife.bind in the fragment's onCreateView constructs this class with the fragment and its
 * root view. The constructor looks up each id under that root and assigns it, cast to the field's
 * type. unbind sets the same seven fields and the stored target back to null.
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

public class QrBundleFragment_ViewBinding<T extends QrBundleFragment> implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings are gone.
   */
  protected T target;

  /**
   * Each lookup searches below source, and a missing id or a view of another type makes
   * findRequiredViewAsType throw, naming the field in its message.
   */
  @UiThread
  public QrBundleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvQrHistorList = Utils.findRequiredViewAsType(source, R.id.rv_qr_histor_list, "field 'rvQrHistorList'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
    target.lloViewNoDataDefault = Utils.findRequiredViewAsType(source, R.id.lloViewNoDataDefault, "field 'lloViewNoDataDefault'", LinearLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
    target.ivViewNoData = Utils.findRequiredViewAsType(source, R.id.ivViewNoData, "field 'ivViewNoData'", ImageView.class);
    target.tvViewNoData = Utils.findRequiredViewAsType(source, R.id.tvViewNoData, "field 'tvViewNoData'", TextView.class);
    target.titleString = Utils.findRequiredViewAsType(source, R.id.titleString, "field 'titleString'", TextView.class);
  }

  /**
   * Only the first call clears the fields; any later call finds target null and throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvQrHistorList = null;
    target.srl = null;
    target.lloViewNoDataDefault = null;
    target.progressView = null;
    target.ivViewNoData = null;
    target.tvViewNoData = null;
    target.titleString = null;

    this.target = null;
  }
}
