/*
 * Connects each @BindView field of RealCodeActionActivity to its view in the inflated layout, and
 * later clears those fields. The constructor looks up every id under source and assigns the fields
 * directly, which works because they are package-private and this class shares their package. It
 * must run on the UI thread after the layout is set, as the activity's ButterKnife.bind call does.
 * unbind reverses that by setting each field to null and then dropping its own reference, so a
 * second call fails.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;
import com.zenranix.realcode.widget.CustomEditTextAddDelButton;

public class RealCodeActionActivity_ViewBinding<T extends RealCodeActionActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; it becomes null once unbind has run, which marks the
     * bindings as cleared.
     */
    protected T target;

    /**
     * Each lookup fails at once with an exception naming the field if the id is absent under
     * source. The typed lookups also fail when the view is not of the stated class, so a layout
     * change shows up at bind time rather than as a later NullPointerException.
     */
    @UiThread
    public RealCodeActionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The three section views are declared as plain View, so they need no type check.
        target.ViewRealcodeMakeCall = Utils.findRequiredView(source, R.id.v_realcode_make_call, "field 'ViewRealcodeMakeCall'");
        target.ViewRealcodeMakeLink = Utils.findRequiredView(source, R.id.v_realcode_make_link, "field 'ViewRealcodeMakeLink'");
        target.ViewRealcodeMakePhoneBook = Utils.findRequiredView(source, R.id.v_realcode_make_phonebook, "field 'ViewRealcodeMakePhoneBook'");
        target.etRealcodeMakeTitle = Utils.findRequiredViewAsType(source, R.id.et_realcode_make_title, "field 'etRealcodeMakeTitle'", CustomEditTextAddDelButton.class);
        target.lloRealcodeMakeTitle = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_title, "field 'lloRealcodeMakeTitle'", LinearLayout.class);
        target.etRealcodeMakeCallTel = Utils.findRequiredViewAsType(source, R.id.et_realcode_make_call_tel, "field 'etRealcodeMakeCallTel'", CustomEditTextAddDelButton.class);
        target.lloRealcodeMakeCallTel = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_call_tel, "field 'lloRealcodeMakeCallTel'", LinearLayout.class);
        target.etRealcodeMakePhoneboookName = Utils.findRequiredViewAsType(source, R.id.et_realcode_make_phoneboook_name, "field 'etRealcodeMakePhoneboookName'", CustomEditTextAddDelButton.class);
        target.lloRealcodeMakePhoneboookName = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_phoneboook_name, "field 'lloRealcodeMakePhoneboookName'", LinearLayout.class);
        target.etRealcodeMakePhoneboookTel = Utils.findRequiredViewAsType(source, R.id.et_realcode_make_phoneboook_tel, "field 'etRealcodeMakePhoneboookTel'", CustomEditTextAddDelButton.class);
        target.lloRealcodeMakePhoneboookTel = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_phoneboook_tel, "field 'lloRealcodeMakePhoneboookTel'", LinearLayout.class);
        target.etRealcodeMakePhoneboookFax = Utils.findRequiredViewAsType(source, R.id.et_realcode_make_phoneboook_fax, "field 'etRealcodeMakePhoneboookFax'", CustomEditTextAddDelButton.class);
        target.lloRealcodeMakePhoneboookFax = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_phoneboook_fax, "field 'lloRealcodeMakePhoneboookFax'", LinearLayout.class);
        target.etRealcodeMakePhoneboookCompany = Utils.findRequiredViewAsType(source, R.id.et_realcode_make_phoneboook_company, "field 'etRealcodeMakePhoneboookCompany'", CustomEditTextAddDelButton.class);
        target.lloRealcodeMakePhoneboookCompany = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_phoneboook_company, "field 'lloRealcodeMakePhoneboookCompany'", LinearLayout.class);
        target.etRealcodeMakeLinkUrl = Utils.findRequiredViewAsType(source, R.id.et_realcode_make_link_url, "field 'etRealcodeMakeLinkUrl'", CustomEditTextAddDelButton.class);
        target.lloRealcodeMakeLinkUrl = Utils.findRequiredViewAsType(source, R.id.llo_realcode_make_link_url, "field 'lloRealcodeMakeLinkUrl'", LinearLayout.class);
        target.lloComplete = Utils.findRequiredViewAsType(source, R.id.llo_complete, "field 'lloComplete'", LinearLayout.class);
        target.btnComplete = Utils.findRequiredViewAsType(source, R.id.btn_complete, "field 'btnComplete'", Button.class);
    }

    /**
     * Call once, after the activity no longer needs its views. The activity fields become null, so
     * any later use of them, such as reading the title text on completion, would throw.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ViewRealcodeMakeCall = null;
        target.ViewRealcodeMakeLink = null;
        target.ViewRealcodeMakePhoneBook = null;
        target.etRealcodeMakeTitle = null;
        target.lloRealcodeMakeTitle = null;
        target.etRealcodeMakeCallTel = null;
        target.lloRealcodeMakeCallTel = null;
        target.etRealcodeMakePhoneboookName = null;
        target.lloRealcodeMakePhoneboookName = null;
        target.etRealcodeMakePhoneboookTel = null;
        target.lloRealcodeMakePhoneboookTel = null;
        target.etRealcodeMakePhoneboookFax = null;
        target.lloRealcodeMakePhoneboookFax = null;
        target.etRealcodeMakePhoneboookCompany = null;
        target.lloRealcodeMakePhoneboookCompany = null;
        target.etRealcodeMakeLinkUrl = null;
        target.lloRealcodeMakeLinkUrl = null;
        target.lloComplete = null;
        target.btnComplete = null;

        // Dropping target last lets the check above catch repeated calls, and the binder stops
        // holding the activity.
        this.target = null;
    }
}
