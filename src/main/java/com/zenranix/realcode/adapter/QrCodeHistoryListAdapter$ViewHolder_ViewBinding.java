/*
 * Binds the views of one QR history row to the fields of its ViewHolder, and clears them again
 * later. The constructor looks up each view by resource id in the inflated row and stores it in
 * the matching holder field. unbind sets the same ten fields to null and drops the target, so each
 * binding can be unbound only once.
 */
package com.zenranix.realcode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.zenranix.realcode.R;

/**
 * The type parameter lets this binding fill any subclass of the adapter's ViewHolder, since it
 * only touches fields declared there.
 */
public class QrCodeHistoryListAdapter$ViewHolder_ViewBinding<T extends QrCodeHistoryListAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the holder until unbind; a null value marks the binding as already cleared.
   */
  protected T target;

  @UiThread
  public QrCodeHistoryListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType finds the id in the row and casts it to the given
    // class. If the view is missing, it fails with an error that uses the quoted field
    // description.
    target.rlo_parent = Utils.findRequiredViewAsType(source, R.id.rlo_parent, "field 'rlo_parent'", RelativeLayout.class);
    target.lloRealcodeListImg = Utils.findRequiredViewAsType(source, R.id.llo_realcode_list_img, "field 'lloRealcodeListImg'", LinearLayout.class);
    target.tvRealcodeListDate = Utils.findRequiredViewAsType(source, R.id.tv_realcode_list_date, "field 'tvRealcodeListDate'", TextView.class);
    target.tvRealcodeListTitle = Utils.findRequiredViewAsType(source, R.id.tv_realcode_list_title, "field 'tvRealcodeListTitle'", TextView.class);
    target.iv_realcode_list_img = Utils.findRequiredViewAsType(source, R.id.iv_realcode_list_img, "field 'iv_realcode_list_img'", ImageView.class);
    target.llo_realcode_list_bookmark = Utils.findRequiredViewAsType(source, R.id.llo_realcode_list_bookmark, "field 'llo_realcode_list_bookmark'", LinearLayout.class);
    target.iv_realcode_list_bookmark = Utils.findRequiredViewAsType(source, R.id.iv_realcode_list_bookmark, "field 'iv_realcode_list_bookmark'", ImageView.class);
    target.tv_realcode_list_warning = Utils.findRequiredViewAsType(source, R.id.tv_realcode_list_warning, "field 'tv_realcode_list_warning'", TextView.class);
    // The swipe container comes from the SwipeLayout library; the delete button bound next sits
    // inside the row layout.
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding throws here instead of writing to a holder it no longer
    // tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlo_parent = null;
    target.lloRealcodeListImg = null;
    target.tvRealcodeListDate = null;
    target.tvRealcodeListTitle = null;
    target.iv_realcode_list_img = null;
    target.llo_realcode_list_bookmark = null;
    target.iv_realcode_list_bookmark = null;
    target.tv_realcode_list_warning = null;
    target.swipe = null;
    target.delete = null;

    // The target is cleared only after every field is nulled, so a later call trips the check
    // above.
    this.target = null;
  }
}
