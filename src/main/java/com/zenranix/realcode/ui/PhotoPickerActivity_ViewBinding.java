/*
 * Assigns the grid, folder spinner and select-button container of PhotoPickerActivity to its
 * annotated fields. It also wires btn_ImageSelect to onImageSelect through a debounced listener.
 * unbind nulls those fields and detaches the listener, and a second call throws.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;
import com.zenranix.realcode.widget.CustomSpinner;

public class PhotoPickerActivity_ViewBinding<T extends PhotoPickerActivity> implements Unbinder {
  protected T target;

  private View view2131755318;

  @UiThread
  public PhotoPickerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a layout change that drops any of these views fails at bind time.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.photo_gridview, "field 'mGridView'", GridView.class);
    target.mPhotoSelect = Utils.findRequiredViewAsType(source, R.id.photo_select, "field 'mPhotoSelect'", CustomSpinner.class);
    target.rl_select_button_layout = Utils.findRequiredViewAsType(source, R.id.rl_select_button_layout, "field 'rl_select_button_layout'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_ImageSelect, "method 'onImageSelect'");
    view2131755318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageSelect();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the fields that were bound, so the activity drops its references to these views.
    target.mGridView = null;
    target.mPhotoSelect = null;
    target.rl_select_button_layout = null;

      view2131755318.setOnClickListener(null);
      view2131755318 = null;

    this.target = null;
  }
}
