/*
 * Binds the product detail screen's 24 views into a PlusCodeProductInfoActivity and later releases
 * them. The constructor finds each view in the source by id and stores it in the target field of
 * the same name. unbind nulls those fields and drops the target, so the activity no longer holds
 * its views. No click listeners are attached here, so binding only fills fields.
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

public class PlusCodeProductInfoActivity_ViewBinding<T extends PlusCodeProductInfoActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Null here marks a binding already released, and a
   * second unbind then throws IllegalStateException.
   */
  protected T target;

  @UiThread
  public PlusCodeProductInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Header image, title and description, which the activity fills later from the product
    // response.
    target.ivPlusCodeContents = Utils.findRequiredViewAsType(source, R.id.ivPlusCodeContents, "field 'ivPlusCodeContents'", ImageView.class);
    target.tv_ContentsTitle = Utils.findRequiredViewAsType(source, R.id.tv_ContentsTitle, "field 'tv_ContentsTitle'", TextView.class);
    target.tv_ContentsDesc = Utils.findRequiredViewAsType(source, R.id.tv_ContentsDesc, "field 'tv_ContentsDesc'", TextView.class);
    // Twenty cells of the detail table. The first shows the certification code from the intent,
    // and the rest show response fields.
    target.tv_table_certify_id = Utils.findRequiredViewAsType(source, R.id.tv_table_certify_id, "field 'tv_table_certify_id'", TextView.class);
    target.tv_table_brand_name = Utils.findRequiredViewAsType(source, R.id.tv_table_brand_name, "field 'tv_table_brand_name'", TextView.class);
    target.tv_table_product_size = Utils.findRequiredViewAsType(source, R.id.tv_table_product_size, "field 'tv_table_product_size'", TextView.class);
    target.tv_table_product_process = Utils.findRequiredViewAsType(source, R.id.tv_table_product_process, "field 'tv_table_product_process'", TextView.class);
    target.tv_table_product_etc_info = Utils.findRequiredViewAsType(source, R.id.tv_table_product_etc_info, "field 'tv_table_product_etc_info'", TextView.class);
    target.tv_table_product_barcode_number = Utils.findRequiredViewAsType(source, R.id.tv_table_product_barcode_number, "field 'tv_table_product_barcode_number'", TextView.class);
    target.tv_table_product_weight = Utils.findRequiredViewAsType(source, R.id.tv_table_product_weight, "field 'tv_table_product_weight'", TextView.class);
    target.tv_table_total_product_weight = Utils.findRequiredViewAsType(source, R.id.tv_table_total_product_weight, "field 'tv_table_total_product_weight'", TextView.class);
    target.tv_table_supply_price = Utils.findRequiredViewAsType(source, R.id.tv_table_supply_price, "field 'tv_table_supply_price'", TextView.class);
    target.tv_table_consumer_price = Utils.findRequiredViewAsType(source, R.id.tv_table_consumer_price, "field 'tv_table_consumer_price'", TextView.class);
    target.tv_table_minimum_amount = Utils.findRequiredViewAsType(source, R.id.tv_table_minimum_amount, "field 'tv_table_minimum_amount'", TextView.class);
    target.tv_table_area_of_production = Utils.findRequiredViewAsType(source, R.id.tv_table_area_of_production, "field 'tv_table_area_of_production'", TextView.class);
    target.tv_table_standard_size = Utils.findRequiredViewAsType(source, R.id.tv_table_standard_size, "field 'tv_table_standard_size'", TextView.class);
    target.tv_table_measure_unit = Utils.findRequiredViewAsType(source, R.id.tv_table_measure_unit, "field 'tv_table_measure_unit'", TextView.class);
    target.tv_table_product_effect = Utils.findRequiredViewAsType(source, R.id.tv_table_product_effect, "field 'tv_table_product_effect'", TextView.class);
    target.tv_table_product_component = Utils.findRequiredViewAsType(source, R.id.tv_table_product_component, "field 'tv_table_product_component'", TextView.class);
    target.tv_table_product_factory = Utils.findRequiredViewAsType(source, R.id.tv_table_product_factory, "field 'tv_table_product_factory'", TextView.class);
    target.tv_table_product_harmful = Utils.findRequiredViewAsType(source, R.id.tv_table_product_harmful, "field 'tv_table_product_harmful'", TextView.class);
    target.tv_table_kfda = Utils.findRequiredViewAsType(source, R.id.tv_table_kfda, "field 'tv_table_kfda'", TextView.class);
    target.tv_table_product_amount = Utils.findRequiredViewAsType(source, R.id.tv_table_product_amount, "field 'tv_table_product_amount'", TextView.class);
    // The progress bar, the only one of these views the activity checks for null before using it.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPlusCodeContents = null;
    target.tv_ContentsTitle = null;
    target.tv_ContentsDesc = null;
    target.tv_table_certify_id = null;
    target.tv_table_brand_name = null;
    target.tv_table_product_size = null;
    target.tv_table_product_process = null;
    target.tv_table_product_etc_info = null;
    target.tv_table_product_barcode_number = null;
    target.tv_table_product_weight = null;
    target.tv_table_total_product_weight = null;
    target.tv_table_supply_price = null;
    target.tv_table_consumer_price = null;
    target.tv_table_minimum_amount = null;
    target.tv_table_area_of_production = null;
    target.tv_table_standard_size = null;
    target.tv_table_measure_unit = null;
    target.tv_table_product_effect = null;
    target.tv_table_product_component = null;
    target.tv_table_product_factory = null;
    target.tv_table_product_harmful = null;
    target.tv_table_kfda = null;
    target.tv_table_product_amount = null;
    target.progressView = null;

    this.target = null;
  }
}
