/*
 * Binds the views of one action row to the fields of its ViewHolder, and clears them again later.
 * The constructor looks up seven views by id and assigns them. unbind nulls those fields and the
 * target, so each binding can be unbound once.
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
 * Bounded by the adapter's ViewHolder so it can write that class's package-visible fields.
 */
public class RealCodeActionsAdapter$ViewHolder_ViewBinding<T extends RealCodeActionsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RealCodeActionsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes the lookup fail, with the quoted field name in the
    // error.
    target.rloRealcodeListItem = Utils.findRequiredViewAsType(source, R.id.rlo_realcode_list_item, "field 'rloRealcodeListItem'", RelativeLayout.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", LinearLayout.class);
    target.tv_realcode_list_title = Utils.findRequiredViewAsType(source, R.id.tv_realcode_list_title, "field 'tv_realcode_list_title'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeLayout.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", Button.class);
    target.lloRealcodeListDel = Utils.findRequiredViewAsType(source, R.id.llo_realcode_list_del, "field 'lloRealcodeListDel'", LinearLayout.class);
    target.ivRealcodeListIcon = Utils.findRequiredViewAsType(source, R.id.iv_realcode_list_icon, "field 'ivRealcodeListIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rloRealcodeListItem = null;
    target.handle = null;
    target.tv_realcode_list_title = null;
    target.swipe = null;
    target.delete = null;
    target.lloRealcodeListDel = null;
    target.ivRealcodeListIcon = null;

    // The target is cleared last so the null check above catches a repeated unbind.
    this.target = null;
  }
}
