/*
 * Looks up the title edit box by id in the source view and stores it in the activity's field.
 * unbind sets both that field and the target to null.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;
import com.zenranix.realcode.widget.CustomEditTextAddDelButton;

public class MapActivity_ViewBinding<T extends MapActivity> implements Unbinder {

  protected T target;

  @UiThread
  public MapActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etMapSaveTitle = Utils.findRequiredViewAsType(source, R.id.et_map_save_title, "field 'etMapSaveTitle'", CustomEditTextAddDelButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.etMapSaveTitle = null;

    this.target = null;
  }
}
