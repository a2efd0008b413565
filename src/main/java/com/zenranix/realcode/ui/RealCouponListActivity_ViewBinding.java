/*
 * Binds the pager and the four tab-header views of RealCouponListActivity by id, and routes clicks
 * on both tab headers and the back button to onClickTab. It throws with the quoted name if any
 * view is missing or has the wrong type. unbind clears the fields and removes the click listeners.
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

public class RealCouponListActivity_ViewBinding<T extends RealCouponListActivity> implements Unbinder {
  protected T target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View view2131755397;

  private View view2131755400;

  private View view2131755396;

  @UiThread
  public RealCouponListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPagerRcodeList = Utils.findRequiredViewAsType(source, R.id.viewPagerRcodeList, "field 'viewPagerRcodeList'", ViewPager.class);
    target.img_in = Utils.findRequiredViewAsType(source, R.id.rp_list_img_in, "field 'img_in'", ImageView.class);
    target.tv_in = Utils.findRequiredViewAsType(source, R.id.rp_list_tv_in, "field 'tv_in'", TextView.class);
    target.img_out = Utils.findRequiredViewAsType(source, R.id.rp_list_img_out, "field 'img_out'", ImageView.class);
    target.tv_out = Utils.findRequiredViewAsType(source, R.id.rp_list_tv_out, "field 'tv_out'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_realpoint_notuse, "method 'onClickTab'");
    view2131755397 = view;
    // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one is
    // still being handled, so a quick double tap calls onClickTab only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_realpoint_use, "method 'onClickTab'");
    view2131755400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.realpoint_status_btn_back, "method 'onClickTab'");
    view2131755396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPagerRcodeList = null;
    target.img_in = null;
    target.tv_in = null;
    target.img_out = null;
    target.tv_out = null;

    // The listeners are removed so the views no longer reach the activity through the listeners
    // after unbind.
    view2131755397.setOnClickListener(null);
    view2131755397 = null;
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
    view2131755396.setOnClickListener(null);
    view2131755396 = null;

    this.target = null;
  }
}
