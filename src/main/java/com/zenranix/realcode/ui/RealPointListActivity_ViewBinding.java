/*
 * Wires a RealPointListActivity's views and clicks from its inflated layout. The constructor looks
 * up seven required views, stores them in the activity's fields, and attaches a debouncing click
 * listener to four more views. All four of those listeners forward the clicked view to the same
 * onClickTab method. The four clickable views are also kept in private fields so unbind can detach
 * their listeners. unbind may be called only once; afterwards the binding holds no target.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class RealPointListActivity_ViewBinding<T extends RealPointListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set in the constructor; the same holds for
   * the three fields below.
   */
  private View llRealpointAllView;

  private View llRealpointInView;

  private View llRealpointOutView;

  private View realpointStatusBtnBackView;

  @UiThread
  public RealPointListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted text only
    // names the field in that error.
    target.viewPagerRcodeList = Utils.findRequiredViewAsType(source, R.id.viewPagerRcodeList, "field 'viewPagerRcodeList'", ViewPager.class);
    target.img_all = Utils.findRequiredViewAsType(source, R.id.rp_list_img_all, "field 'img_all'", ImageView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.rp_list_tv_all, "field 'tv_all'", TextView.class);
    target.img_in = Utils.findRequiredViewAsType(source, R.id.rp_list_img_in, "field 'img_in'", ImageView.class);
    target.tv_in = Utils.findRequiredViewAsType(source, R.id.rp_list_tv_in, "field 'tv_in'", TextView.class);
    target.img_out = Utils.findRequiredViewAsType(source, R.id.rp_list_img_out, "field 'img_out'", ImageView.class);
    target.tv_out = Utils.findRequiredViewAsType(source, R.id.rp_list_tv_out, "field 'tv_out'", TextView.class);
    // All four clickable views, the back button included, call onClickTab, so the activity must
    // tell them apart by the id of the passed view. The debouncing listener drops clicks that
    // follow too quickly.
    View view = Utils.findRequiredView(source, R.id.ll_realpoint_all, "method 'onClickTab'");
    llRealpointAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_realpoint_in, "method 'onClickTab'");
    llRealpointInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_realpoint_out, "method 'onClickTab'");
    llRealpointOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realpoint_status_btn_back, "method 'onClickTab'");
    realpointStatusBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one clears target at its very end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPagerRcodeList = null;
    target.img_all = null;
    target.tv_all = null;
    target.img_in = null;
    target.tv_in = null;
    target.img_out = null;
    target.tv_out = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // classes that point at the activity.
    llRealpointAllView.setOnClickListener(null);
    llRealpointAllView = null;
    llRealpointInView.setOnClickListener(null);
    llRealpointInView = null;
    llRealpointOutView.setOnClickListener(null);
    llRealpointOutView = null;
    realpointStatusBtnBackView.setOnClickListener(null);
    realpointStatusBtnBackView = null;

    this.target = null;
  }
}
