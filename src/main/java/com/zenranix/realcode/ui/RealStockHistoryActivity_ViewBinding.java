/*
 * Binds views of a RealStockHistoryActivity layout to the activity's fields and sends taps on four
 * views to its onClickTab method, then undoes all of it in unbind. The constructor looks up each
 * view in source through ButterKnife's Utils, which throws if a required view is missing or has
 * the wrong type. The four tapped views are kept in fields so that unbind can remove their
 * listeners. unbind works only once, because a second call finds target null and throws.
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

public class RealStockHistoryActivity_ViewBinding<T extends RealStockHistoryActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings are already released.
   */
  protected T target;

  private View view2131755422;

  private View view2131755425;

  private View view2131755426;

  private View view2131755396;

  /**
   * Must run on the UI thread, and source must hold every listed id or binding fails at once.
   */
  @UiThread
  public RealStockHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each tap target, then copied into that target's own field.
    View view;
    target.viewPagerRcodeList = Utils.findRequiredViewAsType(source, R.id.viewPagerRcodeList, "field 'viewPagerRcodeList'", ViewPager.class);
    target.img_all = Utils.findRequiredViewAsType(source, R.id.rp_list_img_all, "field 'img_all'", ImageView.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.rp_list_tv_all, "field 'tv_all'", TextView.class);
    target.img_in = Utils.findRequiredViewAsType(source, R.id.rp_list_img_in, "field 'img_in'", ImageView.class);
    target.tv_in = Utils.findRequiredViewAsType(source, R.id.rp_list_tv_in, "field 'tv_in'", TextView.class);
    target.img_out = Utils.findRequiredViewAsType(source, R.id.rp_list_img_out, "field 'img_out'", ImageView.class);
    target.tv_out = Utils.findRequiredViewAsType(source, R.id.rp_list_tv_out, "field 'tv_out'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_realpoint_all, "method 'onClickTab'");
    view2131755422 = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap calls onClickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_realpoint_in, "method 'onClickTab'");
    view2131755425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_realpoint_out, "method 'onClickTab'");
    view2131755426 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    // The back button uses the same handler as the three tabs, so onClickTab can tell them apart
    // only by the view it receives.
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
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would dereference the already-null view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPagerRcodeList = null;
    target.img_all = null;
    target.tv_all = null;
    target.img_in = null;
    target.tv_in = null;
    target.img_out = null;
    target.tv_out = null;

    // Removing the listeners matters because each anonymous listener captures target, so a
    // listener left in place would keep the activity reachable.
    view2131755422.setOnClickListener(null);
    view2131755422 = null;
    view2131755425.setOnClickListener(null);
    view2131755425 = null;
    view2131755426.setOnClickListener(null);
    view2131755426 = null;
    view2131755396.setOnClickListener(null);
    view2131755396 = null;

    // Cleared last so that any later call stops at the guard above.
    this.target = null;
  }
}
