/*
 * ButterKnife binding for the company-info screen. The constructor finds each of the fifteen views
 * by id in the source view and stores it in the activity field of the same name. unbind nulls
 * those fields and drops the held target. ButterKnife.bind(this) in the activity reaches this
 * class, so these ids must exist in activity_company_info and match the activity's @BindView
 * fields.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

/**
 * The type parameter lets the same binding serve subclasses of the activity.
 */
public class RealCodeCompanyInforActivity_ViewBinding<T extends RealCodeCompanyInforActivity> implements Unbinder {
  @UiThread
  public RealCodeCompanyInforActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivPlusCodeContents = Utils.findRequiredViewAsType(source, R.id.ivPlusCodeContents, "field 'ivPlusCodeContents'", ImageView.class);
    target.tv_ContentsTitle = Utils.findRequiredViewAsType(source, R.id.tv_ContentsTitle, "field 'tv_ContentsTitle'", TextView.class);
    target.tv_ContentsDesc = Utils.findRequiredViewAsType(source, R.id.tv_ContentsDesc, "field 'tv_ContentsDesc'", TextView.class);
    target.tv_company_name = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
    target.tv_corporate_registration_number = Utils.findRequiredViewAsType(source, R.id.tv_corporate_registration_number
        , "field 'tv_corporate_registration_number'", TextView.class);
    target.tv_company_address = Utils.findRequiredViewAsType(source, R.id.tv_company_address
        , "field 'tv_company_address'", TextView.class);
    target.tv_company_owner = Utils.findRequiredViewAsType(source, R.id.tv_company_owner
        , "field 'tv_company_owner'", TextView.class);
    target.tv_company_business_conditions = Utils.findRequiredViewAsType(source, R.id.tv_company_business_conditions
        , "field 'tv_company_business_conditions'", TextView.class);
    target.tv_company_business_items = Utils.findRequiredViewAsType(source, R.id.tv_company_business_items
        , "field 'tv_company_business_items'", TextView.class);
    target.tv_company_business_scale = Utils.findRequiredViewAsType(source, R.id.tv_company_business_scale
        , "field 'tv_company_business_scale'", TextView.class);
    target.tv_company_tel = Utils.findRequiredViewAsType(source, R.id.tv_company_tel
        , "field 'tv_company_tel'", TextView.class);
    target.tv_company_homepage = Utils.findRequiredViewAsType(source, R.id.tv_company_homepage
        , "field 'tv_company_homepage'", TextView.class);
    target.tv_company_desc = Utils.findRequiredViewAsType(source, R.id.tv_company_desc
        , "field 'tv_company_desc'", TextView.class);
    target.iv_company_image = Utils.findRequiredViewAsType(source, R.id.iv_company_image, "field 'iv_company_image'", ImageView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Once these are null the activity holds no view references, which is why its
    // setProgressVisibility checks progressView before use.
    target.ivPlusCodeContents = null;
    target.tv_ContentsTitle = null;
    target.tv_ContentsDesc = null;
    target.tv_company_name = null;
    target.tv_corporate_registration_number = null;
    target.tv_company_address = null;
    target.tv_company_owner = null;
    target.tv_company_business_conditions = null;
    target.tv_company_business_items = null;
    target.tv_company_business_scale = null;
    target.tv_company_tel = null;
    target.tv_company_homepage = null;
    target.tv_company_desc = null;
    target.iv_company_image = null;
    target.progressView = null;

    // Clearing target is what makes the check above fail on a repeated call.
    this.target = null;
  }

  /**
   * Set once in the constructor and null after unbind.
   */
  protected T target;
}
