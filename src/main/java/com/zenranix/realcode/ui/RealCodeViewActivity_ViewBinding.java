/*
 * Binds the detail screen's eleven views to fields of a RealCodeViewActivity by resource id, and
 * nulls them again in unbind(). The constructor must run on the UI thread with a root view that
 * contains every id. Each required lookup throws an IllegalStateException naming the field when
 * its view is missing or has a different class.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

/**
 * Keeps the activity as its only state, which stays non-null until unbind() clears it.
 */
public class RealCodeViewActivity_ViewBinding<T extends RealCodeViewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RealCodeViewActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvRealcodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_realcode_title, "field 'tvRealcodeTitle'", TextView.class);
    target.ivRealcodeBackground = Utils.findRequiredViewAsType(source, R.id.iv_realcode_background, "field 'ivRealcodeBackground'", ImageView.class);
    target.ivRealcode = Utils.findRequiredViewAsType(source, R.id.iv_realcode, "field 'ivRealcode'", ImageView.class);
    target.ivRealcodeBookmark = Utils.findRequiredViewAsType(source, R.id.iv_realcode_bookmark, "field 'ivRealcodeBookmark'", ImageView.class);
    target.lloRealcodeParent = Utils.findRequiredViewAsType(source, R.id.llo_realcode_parent, "field 'lloRealcodeParent'", LinearLayout.class);
    // progressView is required here too, although the activity's setProgressVisibility still
    // tolerates it being null after unbind().
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
    target.lloRealcodeSave = Utils.findRequiredViewAsType(source, R.id.llo_realcode_save, "field 'lloRealcodeSave'", LinearLayout.class);
    target.lloRealcodeBookmark = Utils.findRequiredViewAsType(source, R.id.llo_realcode_bookmark, "field 'lloRealcodeBookmark'", LinearLayout.class);
    target.lloRealcodeModify = Utils.findRequiredViewAsType(source, R.id.llo_realcode_modify, "field 'lloRealcodeModify'", LinearLayout.class);
    target.lloRealcodeRun = Utils.findRequiredViewAsType(source, R.id.llo_realcode_run, "field 'lloRealcodeRun'", LinearLayout.class);
    target.lloRealcodeKaKaoShare = Utils.findRequiredViewAsType(source, R.id.llo_realcode_KaKaoShare, "field 'lloRealcodeKaKaoShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvRealcodeTitle = null;
    target.ivRealcodeBackground = null;
    target.ivRealcode = null;
    target.ivRealcodeBookmark = null;
    target.lloRealcodeParent = null;
    target.progressView = null;
    target.lloRealcodeSave = null;
    target.lloRealcodeBookmark = null;
    target.lloRealcodeModify = null;
    target.lloRealcodeRun = null;
    target.lloRealcodeKaKaoShare = null;

    this.target = null;
  }
}
