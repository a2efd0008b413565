/*
 * Binds and releases the NameCardActivity views for ButterKnife. The constructor looks each view
 * up by id in source and stores it in the matching field of the target. A view that is missing, or
 * of another type, makes the lookup throw, and the message names the field. unbind clears those
 * fields and then drops the target.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class NameCardActivity_ViewBinding<T extends NameCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NameCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.lv_namecard_modify_list = Utils.findRequiredViewAsType(source, R.id.lv_namecard_modify_list, "field 'lv_namecard_modify_list'", ListView.class);
    target.btnCreatenamecardNextStep = Utils.findRequiredViewAsType(source, R.id.btn_createnamecard_next_step, "field 'btnCreatenamecardNextStep'", Button.class);
    target.lloCreatenamecardNextStep = Utils.findRequiredViewAsType(source, R.id.llo_createnamecard_next_step, "field 'lloCreatenamecardNextStep'", LinearLayout.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lv_namecard_modify_list = null;
    target.btnCreatenamecardNextStep = null;
    target.lloCreatenamecardNextStep = null;
    target.progressView = null;

    this.target = null;
  }
}
