/*
 * Binds the eight views of a RealCodeListAdapter.ViewHolder. The constructor finds each view by id
 * in the row and stores it in the holder, and unbind clears those fields and the target again. It
 * runs on the UI thread, and its unbind works only once.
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

public class RealCodeListAdapter$ViewHolder_ViewBinding<T extends RealCodeListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RealCodeListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw, with the quoted field name
    // in the message; swipe must be a SwipeLayout and delete a Button.
    target.rlo_parent = Utils.findRequiredViewAsType(source, R.id.rlo_parent, "field 'rlo_parent'", RelativeLayout.class);
    target.lloRealcodeListImg = Utils.findRequiredViewAsType(source, R.id.llo_realcode_list_img, "field 'lloRealcodeListImg'", LinearLayout.class);
    target.tvRealcodeListDate = Utils.findRequiredViewAsType(source, R.id.tv_realcode_list_date, "field 'tvRealcodeListDate'", TextView.class);
    target.tvRealcodeListTitle = Utils.findRequiredViewAsType(source, R.id.tv_realcode_list_title, "field 'tvRealcodeListTitle'", TextView.class);
    target.iv_realcode_list_img = Utils.findRequiredViewAsType(source, R.id.iv_realcode_list_img, "field 'iv_realcode_list_img'", ImageView.class);
    target.tv_realcode_list_warning = Utils.findRequiredViewAsType(source, R.id.tv_realcode_list_warning, "field 'tv_realcode_list_warning'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlo_parent = null;
    target.lloRealcodeListImg = null;
    target.tvRealcodeListDate = null;
    target.tvRealcodeListTitle = null;
    target.iv_realcode_list_img = null;
    target.tv_realcode_list_warning = null;
    target.swipe = null;
    target.delete = null;

    // Clearing target releases the holder and marks the binding as used up.
    this.target = null;
  }
}
