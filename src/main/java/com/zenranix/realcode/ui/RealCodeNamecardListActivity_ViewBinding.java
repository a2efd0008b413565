/*
 * Binds RealCodeNamecardListActivity's fields to views found in a source view and routes taps on
 * the two tab layouts to onClickTab; unbind reverses this. Each lookup requires the view to exist,
 * and the binder keeps the two clickable views so their listeners can be removed later. A second
 * call to unbind throws IllegalStateException because target is already null.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class RealCodeNamecardListActivity_ViewBinding<T extends RealCodeNamecardListActivity> implements Unbinder {
  protected T target;

  /**
   * The history tab layout, kept only so unbind can clear its click listener.
   */
  private View view2131755302;

  /**
   * The bookmark tab layout, kept for the same reason.
   */
  private View view2131755305;

  @UiThread
  public RealCodeNamecardListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, makes the lookup fail; the quoted text names the
    // field in that error.
    target.viewPagerRcodeList = Utils.findRequiredViewAsType(source, R.id.viewPagerRcodeList, "field 'viewPagerRcodeList'", ViewPager.class);
    target.ivRealcodeListTabLog = Utils.findRequiredViewAsType(source, R.id.ivRealcodeListTabLog, "field 'ivRealcodeListTabLog'", ImageView.class);
    target.tvRealcodeListTabLog = Utils.findRequiredViewAsType(source, R.id.tvRealcodeListTabLog, "field 'tvRealcodeListTabLog'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lloRealcodeListTabLog, "field 'lloRealcodeListTabLog' and method 'onClickTab'");
    target.lloRealcodeListTabLog = Utils.castView(view, R.id.lloRealcodeListTabLog, "field 'lloRealcodeListTabLog'", LinearLayout.class);
    view2131755302 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous one is
    // handled, so a quick double tap calls onClickTab once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTab(p0);
      }
    });
    target.ivRealcodeListTabBookmark = Utils.findRequiredViewAsType(source, R.id.ivRealcodeListTabBookmark, "field 'ivRealcodeListTabBookmark'", ImageView.class);
    target.tvRealcodeListTabBookmark = Utils.findRequiredViewAsType(source, R.id.tvRealcodeListTabBookmark, "field 'tvRealcodeListTabBookmark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lloRealcodeListTabBookmark, "field 'lloRealcodeListTabBookmark' and method 'onClickTab'");
    target.lloRealcodeListTabBookmark = Utils.castView(view, R.id.lloRealcodeListTabBookmark, "field 'lloRealcodeListTabBookmark'", LinearLayout.class);
    view2131755305 = view;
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
    // target doubles as the bound flag and is cleared last, below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPagerRcodeList = null;
    target.ivRealcodeListTabLog = null;
    target.tvRealcodeListTabLog = null;
    target.lloRealcodeListTabLog = null;
    target.ivRealcodeListTabBookmark = null;
    target.tvRealcodeListTabBookmark = null;
    target.lloRealcodeListTabBookmark = null;

    // Removing the listeners stops these views from calling into the activity after unbinding.
    view2131755302.setOnClickListener(null);
    view2131755302 = null;
    view2131755305.setOnClickListener(null);
    view2131755305 = null;

    this.target = null;
  }
}
