/*
 * Looks up the title, limit, input field and container of one name card edit row and stores them
 * in the holder's fields. unbind clears those fields and then the holder reference.
 */
package com.zenranix.realcode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class NameCardModifyAdapter$ViewHolder_ViewBinding<T extends NameCardModifyAdapter.ViewHolder> implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public NameCardModifyAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The ids use underscores while the field names are camel case; the quoted text in the error
    // message names the field.
    target.tvNamecardModifyTitle = Utils.findRequiredViewAsType(source, R.id.tv_namecard_modify_title, "field 'tvNamecardModifyTitle'", TextView.class);
    target.tvNamecardModifyTitleLimit = Utils.findRequiredViewAsType(source, R.id.tv_namecard_modify_title_limit, "field 'tvNamecardModifyTitleLimit'", TextView.class);
    target.etNamecardModifyTitle = Utils.findRequiredViewAsType(source, R.id.et_namecard_modify_title, "field 'etNamecardModifyTitle'", EditText.class);
    target.lloNamecardModifyTitle = Utils.findRequiredViewAsType(source, R.id.llo_namecard_modify_title, "field 'lloNamecardModifyTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNamecardModifyTitle = null;
    target.tvNamecardModifyTitleLimit = null;
    target.etNamecardModifyTitle = null;
    target.lloNamecardModifyTitle = null;

    this.target = null;
  }
}
