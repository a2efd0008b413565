/*
 * Binds the list screen's views into a PlusCodeListActivity and connects its two tab containers,
 * log and bookmark, to the activity's onClickTab. The constructor finds each view in the given
 * source by id and stores it in the target's fields. It also attaches a debouncing click listener
 * to each tab container and keeps its own reference to that container. unbind reverses this: it
 * nulls the target's fields, detaches both listeners through the kept references and clears the
 * target, so it can be called only once per binding.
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

public class PlusCodeListActivity_ViewBinding<T extends PlusCodeListActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses null here to reject a second call.
   */
  protected T target;

  /**
   * Kept apart from the target's field because unbind nulls that field before it removes the
   * listener from this view.
   */
  private View lloRealcodeListTabLogView;

  private View lloRealcodeListTabBookmarkView;

  @UiThread
  public PlusCodeListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewPagerRcodeList = Utils.findRequiredViewAsType(source, R.id.viewPagerRcodeList, "field 'viewPagerRcodeList'", ViewPager.class);
    target.ivRealcodeListTabLog = Utils.findRequiredViewAsType(source, R.id.ivRealcodeListTabLog, "field 'ivRealcodeListTabLog'", ImageView.class);
    target.tvRealcodeListTabLog = Utils.findRequiredViewAsType(source, R.id.tvRealcodeListTabLog, "field 'tvRealcodeListTabLog'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.lloRealcodeListTabLog, "field 'lloRealcodeListTabLog' and method 'onClickTab'");
    target.lloRealcodeListTabLog = Utils.castView(view, R.id.lloRealcodeListTabLog, "field 'lloRealcodeListTabLog'", LinearLayout.class);
    lloRealcodeListTabLogView = view;
    // Both tabs call the same onClickTab, which receives the tapped container to tell them apart.
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks.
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
    lloRealcodeListTabBookmarkView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPagerRcodeList = null;
    target.ivRealcodeListTabLog = null;
    target.tvRealcodeListTabLog = null;
    target.lloRealcodeListTabLog = null;
    target.ivRealcodeListTabBookmark = null;
    target.tvRealcodeListTabBookmark = null;
    target.lloRealcodeListTabBookmark = null;

    lloRealcodeListTabLogView.setOnClickListener(null);
    lloRealcodeListTabLogView = null;
    lloRealcodeListTabBookmarkView.setOnClickListener(null);
    lloRealcodeListTabBookmarkView = null;

    this.target = null;
  }
}
