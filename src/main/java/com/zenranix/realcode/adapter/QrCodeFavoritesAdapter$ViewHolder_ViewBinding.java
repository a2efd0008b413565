/*
 * Connects a QrCodeFavoritesAdapter row holder to the eight views of its row layout, including the
 * swipe container and its delete button, and later cuts those links. The constructor finds each
 * view by id in source and stores it in the holder field of the same name. unbind clears those
 * fields and then the target, so a second unbind throws.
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

public class QrCodeFavoritesAdapter$ViewHolder_ViewBinding<T extends QrCodeFavoritesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QrCodeFavoritesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A lookup that finds no view for the id, or finds a view of another type, throws with the
    // quoted field name in its message.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlo_parent = null;
    target.lloRealcodeListImg = null;
    target.tvRealcodeListDate = null;
    target.tvRealcodeListTitle = null;
    target.iv_realcode_list_img = null;
    target.tv_realcode_list_warning = null;
    target.swipe = null;
    target.delete = null;

    this.target = null;
  }
}
