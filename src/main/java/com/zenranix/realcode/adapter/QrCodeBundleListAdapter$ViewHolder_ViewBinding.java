/*
 * Connects a QrCodeBundleListAdapter row holder to the views inside its inflated row layout, and
 * later cuts those links. The constructor looks up four views by id and writes them into the
 * holder's fields. unbind nulls the same fields and then the target, so a second unbind throws.
 */
package com.zenranix.realcode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class QrCodeBundleListAdapter$ViewHolder_ViewBinding<T extends QrCodeBundleListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QrCodeBundleListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source has no view with that id or the view
    // has another type.
    target.rlo_parent = Utils.findRequiredViewAsType(source, R.id.rlo_parent, "field 'rlo_parent'", RelativeLayout.class);
    target.lloRealcodeListImg = Utils.findRequiredViewAsType(source, R.id.llo_realcode_list_img, "field 'lloRealcodeListImg'", LinearLayout.class);
    target.tvRealcodeListTitle = Utils.findRequiredViewAsType(source, R.id.tv_realcode_list_title, "field 'tvRealcodeListTitle'", TextView.class);
    target.iv_realcode_list_img = Utils.findRequiredViewAsType(source, R.id.iv_realcode_list_img, "field 'iv_realcode_list_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlo_parent = null;
    target.lloRealcodeListImg = null;
    target.tvRealcodeListTitle = null;
    target.iv_realcode_list_img = null;

    this.target = null;
  }
}
