/*
 * Binds the QR screen's views into fields of the target activity and routes clicks on two menu
 * areas to the activity's onClick. The constructor looks up each id under source, checks its type
 * and stores it on the target. For the two clickable areas it also keeps the view privately so the
 * listener can be removed later. unbind nulls the target fields, detaches both listeners and drops
 * the target, after which a second call throws.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class QrcodeActivity_ViewBinding<T extends QrcodeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener. The middle area has no target field, so its
   * private field is the only reference to it.
   */
  private View rloQrcodeMenuTopView;
  private View rloQrcodeMenuMiddleView;

  @UiThread
  public QrcodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both as the field and as the click source, and the message names both uses
    // if the id is missing.
    view = Utils.findRequiredView(source, R.id.rlo_qrcode_menu_top, "field 'rlo_qrcode_menu_top' and method 'onClick'");
    target.rlo_qrcode_menu_top = Utils.castView(view, R.id.rlo_qrcode_menu_top, "field 'rlo_qrcode_menu_top'", ViewGroup.class);
    rloQrcodeMenuTopView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next posted
    // task, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llo_qrcode_menu = Utils.findRequiredViewAsType(source, R.id.llo_qrcode_menu, "field 'llo_qrcode_menu'", LinearLayout.class);
    target.lloChanglayout = Utils.findRequiredViewAsType(source, R.id.llo_changlayout, "field 'lloChanglayout'", LinearLayout.class);
    target.lloChanglayoutParent = Utils.findRequiredViewAsType(source, R.id.llo_changlayout_parent, "field 'lloChanglayoutParent'", RelativeLayout.class);
    target.iv_qrcode_menu_top = Utils.findRequiredViewAsType(source, R.id.iv_qrcode_menu_top, "field 'iv_qrcode_menu_top'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
    target.rlo_status_middle = Utils.findRequiredViewAsType(source, R.id.rlo_status_middle, "field 'rlo_status_middle'", ViewGroup.class);
    target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", TextView.class);
    target.scan_ani = Utils.findRequiredViewAsType(source, R.id.scan_ani, "field 'scan_ani'", ImageView.class);
    // Bound for its click only; no target field receives this view.
    view = Utils.findRequiredView(source, R.id.rlo_qrcode_menu_middle, "method 'onClick'");
    rloQrcodeMenuMiddleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlo_qrcode_menu_top = null;
    target.llo_qrcode_menu = null;
    target.lloChanglayout = null;
    target.lloChanglayoutParent = null;
    target.iv_qrcode_menu_top = null;
    target.progressView = null;
    target.rlo_status_middle = null;
    target.statusView = null;
    target.scan_ani = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the click handler.
    rloQrcodeMenuTopView.setOnClickListener(null);
    rloQrcodeMenuTopView = null;
    rloQrcodeMenuMiddleView.setOnClickListener(null);
    rloQrcodeMenuMiddleView = null;

    this.target = null;
  }
}
