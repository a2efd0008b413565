/*
 * Finds the views of a QR-code screen inside a given root view and writes them into fields of the
 * target fragment, then clears those fields again on unbind. The constructor does every lookup at
 * once, so the fragment's fields are usable as soon as it returns. Calls must run in order:
 * construct once, then unbind once.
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

public class Fragment_Nomal_QRCode_ViewBinding<T extends Fragment_Nomal_QRCode> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses a null value here to detect a repeated
     * call.
     */
    protected T target;

    /**
     * Must run on the UI thread, and source must already contain every id listed below.
     */
    @UiThread
    public Fragment_Nomal_QRCode_ViewBinding(T target, View source) {
        this.target = target;

        // Butter Knife throws if the id is missing or the view is not a TextView; the quoted text
        // names the field in that error.
        target.tvQrTitle = Utils.findRequiredViewAsType(source, R.id.tv_qr_title, "field 'tvQrTitle'", TextView.class);
        target.ivQrImg = Utils.findRequiredViewAsType(source, R.id.iv_qr_img, "field 'ivQrImg'", ImageView.class);
        target.tvQrText = Utils.findRequiredViewAsType(source, R.id.tv_qr_text, "field 'tvQrText'", TextView.class);
        target.tvQrButton = Utils.findRequiredViewAsType(source, R.id.tv_qr_button, "field 'tvQrButton'", TextView.class);
        // The two include roots are kept as plain Views, so no type check is made on them.
        target.inc_qr_code_nomal_url = Utils.findRequiredView(source, R.id.inc_qr_code_nomal_url, "field 'inc_qr_code_nomal_url'");
        target.inc_qr_code_nomal_namecard = Utils.findRequiredView(source, R.id.inc_qr_code_nomal_namecard, "field 'inc_qr_code_nomal_namecard'");
        // Each name-card line comes as a text and its enclosing layout, so both can be reached
        // separately.
        target.tvQrcodeNomalNamecardName = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_nomal_namecard_name, "field 'tvQrcodeNomalNamecardName'", TextView.class);
        target.lloQrcodeNomalNamecardName = Utils.findRequiredViewAsType(source, R.id.llo_qrcode_nomal_namecard_name, "field 'lloQrcodeNomalNamecardName'", LinearLayout.class);
        target.tvQrcodeNomalNamecardCompName = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_nomal_namecard_comp_name, "field 'tvQrcodeNomalNamecardCompName'", TextView.class);
        target.lloQrcodeNomalNamecardCompName = Utils.findRequiredViewAsType(source, R.id.llo_qrcode_nomal_namecard_comp_name, "field 'lloQrcodeNomalNamecardCompName'", LinearLayout.class);
        target.tvQrcodeNomalNamecardPhone = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_nomal_namecard_phone, "field 'tvQrcodeNomalNamecardPhone'", TextView.class);
        target.lloQrcodeNomalNamecardPhone = Utils.findRequiredViewAsType(source, R.id.llo_qrcode_nomal_namecard_phone, "field 'lloQrcodeNomalNamecardPhone'", LinearLayout.class);
        target.tvQrcodeNomalNamecardEmail = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_nomal_namecard_email, "field 'tvQrcodeNomalNamecardEmail'", TextView.class);
        target.lloQrcodeNomalNamecardEmail = Utils.findRequiredViewAsType(source, R.id.llo_qrcode_nomal_namecard_email, "field 'lloQrcodeNomalNamecardEmail'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of silently nulling fields on a fragment that may
        // have been bound again.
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

        // Dropping the reference arms the check above and stops this binding from keeping the
        // fragment alive.
        this.target = null;
    }
}
