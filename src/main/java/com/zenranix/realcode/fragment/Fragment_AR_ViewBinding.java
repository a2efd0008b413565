/*
 * Connects Fragment_AR's view fields to the views of an inflated layout, and releases them again.
 * The constructor looks up fourteen ids in source and writes each result straight into the
 * target's fields, which Fragment_AR therefore leaves non-private. unbind reverses this by setting
 * every field back to null and then dropping its own target reference, so a binding can be cleared
 * only once.
 */
package com.zenranix.realcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class Fragment_AR_ViewBinding<T extends Fragment_AR> implements Unbinder {
  /**
   * The fragment being bound; it is null once unbind has run, which is how a second unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public Fragment_AR_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is absent or the view has
    // another class, so a layout that lacks any of these ids cannot be bound.
    target.tvQrTitle = Utils.findRequiredViewAsType(source, R.id.tv_qr_title, "field 'tvQrTitle'", TextView.class);
    target.ivQrImg = Utils.findRequiredViewAsType(source, R.id.iv_qr_img, "field 'ivQrImg'", ImageView.class);
    target.tvQrText = Utils.findRequiredViewAsType(source, R.id.tv_qr_text, "field 'tvQrText'", TextView.class);
    target.tvQrButton = Utils.findRequiredViewAsType(source, R.id.tv_qr_button, "field 'tvQrButton'", TextView.class);
    // The two includes are taken as plain View with no cast; Fragment_AR only changes their
    // visibility.
    target.inc_qr_code_nomal_url = Utils.findRequiredView(source, R.id.inc_qr_code_nomal_url, "field 'inc_qr_code_nomal_url'");
    target.inc_qr_code_nomal_namecard = Utils.findRequiredView(source, R.id.inc_qr_code_nomal_namecard, "field 'inc_qr_code_nomal_namecard'");
    target.tvQrcodeNomalNamecardName = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_nomal_namecard_name, "field 'tvQrcodeNomalNamecardName'", TextView.class);
    target.lloQrcodeNomalNamecardName = Utils.findRequiredViewAsType(source, R.id.llo_qrcode_nomal_namecard_name, "field 'lloQrcodeNomalNamecardName'", LinearLayout.class);
    target.tvQrcodeNomalNamecardCompName = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_nomal_namecard_comp_name, "field 'tvQrcodeNomalNamecardCompName'", TextView.class);
    target.lloQrcodeNomalNamecardCompName = Utils.findRequiredViewAsType(source, R.id.llo_qrcode_nomal_namecard_comp_name, "field 'lloQrcodeNomalNamecardCompName'", LinearLayout.class);
    target.tvQrcodeNomalNamecardPhone = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_nomal_namecard_phone, "field 'tvQrcodeNomalNamecardPhone'", TextView.class);
    target.lloQrcodeNomalNamecardPhone = Utils.findRequiredViewAsType(source, R.id.llo_qrcode_nomal_namecard_phone, "field 'lloQrcodeNomalNamecardPhone'", LinearLayout.class);
    target.tvQrcodeNomalNamecardEmail = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_nomal_namecard_email, "field 'tvQrcodeNomalNamecardEmail'", TextView.class);
    target.lloQrcodeNomalNamecardEmail = Utils.findRequiredViewAsType(source, R.id.llo_qrcode_nomal_namecard_email, "field 'lloQrcodeNomalNamecardEmail'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvQrTitle = null;
    target.ivQrImg = null;
    target.tvQrText = null;
    target.tvQrButton = null;
    target.inc_qr_code_nomal_url = null;
    target.inc_qr_code_nomal_namecard = null;
    target.tvQrcodeNomalNamecardName = null;
    target.lloQrcodeNomalNamecardName = null;
    target.tvQrcodeNomalNamecardCompName = null;
    target.lloQrcodeNomalNamecardCompName = null;
    target.tvQrcodeNomalNamecardPhone = null;
    target.lloQrcodeNomalNamecardPhone = null;
    target.tvQrcodeNomalNamecardEmail = null;
    target.lloQrcodeNomalNamecardEmail = null;

    // Dropping the reference releases the fragment and marks this binding as spent.
    this.target = null;
  }
}
