/*
 * Connects Fragment_NameCard's annotated fields to views in an inflated layout. The constructor
 * looks up each required id in the source view and assigns it, with its type, into the target's
 * package-visible fields. unbind clears those fields again. ButterKnife.bind in the fragment
 * creates this object and returns it as the Unbinder.
 */
package com.zenranix.realcode.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class Fragment_NameCard_ViewBinding<T extends Fragment_NameCard> implements Unbinder {
  /**
   * Becomes null after unbind; the guard in unbind checks for that state.
   */
  protected T target;

  @UiThread
  public Fragment_NameCard_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // class; the quoted field name goes into that error message.
    target.tvNamecardCompName = Utils.findRequiredViewAsType(source, R.id.tv_namecard_comp_name, "field 'tvNamecardCompName'", TextView.class);
    target.tvNamecardSpotPosition = Utils.findRequiredViewAsType(source, R.id.tv_namecard_spot_position, "field 'tvNamecardSpotPosition'", TextView.class);
    target.tvNamecardName = Utils.findRequiredViewAsType(source, R.id.tv_namecard_name, "field 'tvNamecardName'", TextView.class);
    target.tvNamecardEnName = Utils.findRequiredViewAsType(source, R.id.tv_namecard_en_name, "field 'tvNamecardEnName'", TextView.class);
    target.rloNamecardName = Utils.findRequiredViewAsType(source, R.id.rlo_namecard_name, "field 'rloNamecardName'", RelativeLayout.class);
    target.tvNamecardMobile = Utils.findRequiredViewAsType(source, R.id.tv_namecard_mobile, "field 'tvNamecardMobile'", TextView.class);
    target.tvNamecardEmail = Utils.findRequiredViewAsType(source, R.id.tv_namecard_email, "field 'tvNamecardEmail'", TextView.class);
    target.tvNamecardTel = Utils.findRequiredViewAsType(source, R.id.tv_namecard_tel, "field 'tvNamecardTel'", TextView.class);
    target.tvNamecardFax = Utils.findRequiredViewAsType(source, R.id.tv_namecard_fax, "field 'tvNamecardFax'", TextView.class);
    target.tvNamecardAddress = Utils.findRequiredViewAsType(source, R.id.tv_namecard_address, "field 'tvNamecardAddress'", TextView.class);
    target.tvNamecardUrl = Utils.findRequiredViewAsType(source, R.id.tv_namecard_url, "field 'tvNamecardUrl'", TextView.class);
    target.lloNamecardUrl = Utils.findRequiredViewAsType(source, R.id.llo_namecard_url, "field 'lloNamecardUrl'", LinearLayout.class);
    target.flo = Utils.findRequiredViewAsType(source, R.id.flo, "field 'flo'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view reference lets the views be released once the fragment's view is gone,
    // even while the fragment object itself stays alive.
    target.tvNamecardCompName = null;
    target.tvNamecardSpotPosition = null;
    target.tvNamecardName = null;
    target.tvNamecardEnName = null;
    target.rloNamecardName = null;
    target.tvNamecardMobile = null;
    target.tvNamecardEmail = null;
    target.tvNamecardTel = null;
    target.tvNamecardFax = null;
    target.tvNamecardAddress = null;
    target.tvNamecardUrl = null;
    target.lloNamecardUrl = null;
    target.flo = null;

    this.target = null;
  }
}
