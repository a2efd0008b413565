/*
 * Stores the map fragment's save-title TextView in tvMapSaveTitle when bound and clears it on
 * unbind. Binding throws if the layout lacks that id, and unbinding twice throws.
 */
package com.zenranix.realcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class Fragment_Map_ViewBinding<T extends Fragment_Map> implements Unbinder {
  protected T target;

  @UiThread
  public Fragment_Map_ViewBinding(T target, View source) {
    this.target = target;

    target.tvMapSaveTitle = Utils.findRequiredViewAsType(source, R.id.tv_map_save_title, "field 'tvMapSaveTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMapSaveTitle = null;

    this.target = null;
  }
}
