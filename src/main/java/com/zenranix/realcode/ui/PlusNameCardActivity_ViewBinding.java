/*
 * Binds the name card screen's views into a PlusNameCardActivity and releases them again. The
 * layout holds ten rows (name, company, department, position, mobile, tel, fax, email, address and
 * homepage). Each row has a TextView, an EditText and a LinearLayout, and with a scroll view and a
 * profile image that makes 32 views in all. The constructor stores each found view in its target
 * field, and unbind nulls them all and drops the target.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class PlusNameCardActivity_ViewBinding<T extends PlusNameCardActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind throws IllegalStateException if it finds
   * this already null.
   */
  protected T target;

  @UiThread
  public PlusNameCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The name row's label, input field and container. The next nine rows repeat this pattern,
    // with ids that match their field names.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.ll_name = Utils.findRequiredViewAsType(source, R.id.ll_name, "field 'll_name'", LinearLayout.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.et_company = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'et_company'", EditText.class);
    target.ll_company = Utils.findRequiredViewAsType(source, R.id.ll_company, "field 'll_company'", LinearLayout.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.et_department = Utils.findRequiredViewAsType(source, R.id.et_department, "field 'et_department'", EditText.class);
    target.ll_department = Utils.findRequiredViewAsType(source, R.id.ll_department, "field 'll_department'", LinearLayout.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.et_position = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'et_position'", EditText.class);
    target.ll_position = Utils.findRequiredViewAsType(source, R.id.ll_position, "field 'll_position'", LinearLayout.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.et_mobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'et_mobile'", EditText.class);
    target.ll_mobile = Utils.findRequiredViewAsType(source, R.id.ll_mobile, "field 'll_mobile'", LinearLayout.class);
    target.tv_tel = Utils.findRequiredViewAsType(source, R.id.tv_tel, "field 'tv_tel'", TextView.class);
    target.et_tel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'et_tel'", EditText.class);
    target.ll_tel = Utils.findRequiredViewAsType(source, R.id.ll_tel, "field 'll_tel'", LinearLayout.class);
    target.tv_fax = Utils.findRequiredViewAsType(source, R.id.tv_fax, "field 'tv_fax'", TextView.class);
    target.et_fax = Utils.findRequiredViewAsType(source, R.id.et_fax, "field 'et_fax'", EditText.class);
    target.ll_fax = Utils.findRequiredViewAsType(source, R.id.ll_fax, "field 'll_fax'", LinearLayout.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.tv_homepage = Utils.findRequiredViewAsType(source, R.id.tv_homepage, "field 'tv_homepage'", TextView.class);
    target.et_homepage = Utils.findRequiredViewAsType(source, R.id.et_homepage, "field 'et_homepage'", EditText.class);
    target.ll_homepage = Utils.findRequiredViewAsType(source, R.id.ll_homepage, "field 'll_homepage'", LinearLayout.class);
    // These two fields differ from their ids: mScrollView is found under namecard_scroll and
    // iv_profile under ac_namecard_img_profile. Renaming either id means editing these lookups,
    // not the field names.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.namecard_scroll, "field 'mScrollView'", ScrollView.class);
    target.iv_profile = Utils.findRequiredViewAsType(source, R.id.ac_namecard_img_profile, "field 'iv_profile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The rows are cleared in binding order. After this the activity must not touch any of these
    // fields until it is bound again.
    target.tv_name = null;
    target.et_name = null;
    target.ll_name = null;
    target.tv_company = null;
    target.et_company = null;
    target.ll_company = null;
    target.tv_department = null;
    target.et_department = null;
    target.ll_department = null;
    target.tv_position = null;
    target.et_position = null;
    target.ll_position = null;
    target.tv_mobile = null;
    target.et_mobile = null;
    target.ll_mobile = null;
    target.tv_tel = null;
    target.et_tel = null;
    target.ll_tel = null;
    target.tv_fax = null;
    target.et_fax = null;
    target.ll_fax = null;
    target.tv_email = null;
    target.et_email = null;
    target.ll_email = null;
    target.tv_address = null;
    target.et_address = null;
    target.ll_address = null;
    target.tv_homepage = null;
    target.et_homepage = null;
    target.ll_homepage = null;
    target.mScrollView = null;
    target.iv_profile = null;

    this.target = null;
  }
}
