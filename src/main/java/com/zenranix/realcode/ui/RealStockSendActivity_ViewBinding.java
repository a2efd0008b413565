/*
 * Binds the send screen's views from an inflated layout into fields of a RealStockSendActivity,
 * and clears them again. The constructor looks up each view by resource id with
 * Utils.findRequiredViewAsType and stores it in the matching field of the target. That lookup
 * fails when a view is missing or has another class. unbind nulls the same fields and then drops
 * the target, so it must follow the constructor and can run only once.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class RealStockSendActivity_ViewBinding<T extends RealStockSendActivity> implements Unbinder
{
    /**
     * Activity whose fields get filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;
    
    @Override
    @CallSuper
    public void unbind() {
        final T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Each field assigned in the constructor is nulled here so the activity stops holding
        // views; a field added there but not here keeps its stale view reference.
        target.tv_receiver_wallet = null;
        target.tv_receiver_name= null;
        target.tv_sendpoint = null;
        target.et_sendpassword = null;

        target.ll_10000 = null;
        target.tv_10000 = null;
        target.ll_6000 = null;
        target.tv_6000 = null;

        target.ll_2000 = null;
        target.tv_2000 = null;
        target.ll_1000 = null;
        target.tv_1000 = null;
        target.ll_200 = null;
        target.tv_200 = null;
        target.ll_100 = null;
        target.tv_100 = null;
        target.ll_20 = null;
        target.tv_20 = null;
        target.ll_10 = null;
        target.tv_10 = null;

        target.ll_1 = null;
        target.tv_1 = null;

        // Cleared only after every field, so the guard above rejects any later call.
        this.target = null;
    }
    
    @UiThread
    public RealStockSendActivity_ViewBinding(final T target, final View source) {
        // Stored first so unbind can reach the same activity later.
        this.target = target;
        // The quoted description names the field in the error raised when the id is absent or the
        // view is not a TextView.
        target.tv_receiver_wallet = Utils.findRequiredViewAsType(source, R.id.realpoint_tv_receiver_pwallet, "field 'tv_receiver_wallet'", TextView.class);
        target.tv_receiver_name = Utils.findRequiredViewAsType(source, R.id.realpoint_tv_receiver_name, "field 'tv_receiver_name'", TextView.class);
        target.tv_sendpoint = Utils.findRequiredViewAsType(source, R.id.realpoint_send_point, "field 'tv_sendpoint'", TextView.class);
        // The password entry is the only EditText; every other single field is a TextView.
        target.et_sendpassword = Utils.findRequiredViewAsType(source, R.id.realpoint_send_password, "field 'et_sendpassword'", EditText.class);
        // Each amount has a LinearLayout row (ll_N) and a TextView count (tv_N_count), nine pairs
        // in all: 10000, 6000, 2000, 1000, 200, 100, 20, 10 and 1.
        target.ll_10000 = Utils.findRequiredViewAsType(source, R.id.ll_10000, "field 'll_10000'", LinearLayout.class);
        target.tv_10000 = Utils.findRequiredViewAsType(source, R.id.tv_10000_count, "field 'tv_10000'", TextView.class);
        target.ll_6000 = Utils.findRequiredViewAsType(source, R.id.ll_6000, "field 'll_6000'", LinearLayout.class);
        target.tv_6000 = Utils.findRequiredViewAsType(source, R.id.tv_6000_count, "field 'tv_6000'", TextView.class);

        target.ll_2000 = Utils.findRequiredViewAsType(source, R.id.ll_2000, "field 'll_2000'", LinearLayout.class);
        target.tv_2000 = Utils.findRequiredViewAsType(source, R.id.tv_2000_count, "field 'tv_2000'", TextView.class);
        target.ll_1000 = Utils.findRequiredViewAsType(source, R.id.ll_1000, "field 'll_1000'", LinearLayout.class);
        target.tv_1000 = Utils.findRequiredViewAsType(source, R.id.tv_1000_count, "field 'tv_1000'", TextView.class);
        target.ll_200 = Utils.findRequiredViewAsType(source, R.id.ll_200, "field 'll_200'", LinearLayout.class);
        target.tv_200 = Utils.findRequiredViewAsType(source, R.id.tv_200_count, "field 'tv_200'", TextView.class);
        target.ll_100 = Utils.findRequiredViewAsType(source, R.id.ll_100, "field 'll_100'", LinearLayout.class);
        target.tv_100 = Utils.findRequiredViewAsType(source, R.id.tv_100_count, "field 'tv_100'", TextView.class);
        target.ll_20 = Utils.findRequiredViewAsType(source, R.id.ll_20, "field 'll_20'", LinearLayout.class);
        target.tv_20 = Utils.findRequiredViewAsType(source, R.id.tv_20_count, "field 'tv_20'", TextView.class);
        target.ll_10 = Utils.findRequiredViewAsType(source, R.id.ll_10, "field 'll_10'", LinearLayout.class);
        target.tv_10 = Utils.findRequiredViewAsType(source, R.id.tv_10_count, "field 'tv_10'", TextView.class);
        target.ll_1 = Utils.findRequiredViewAsType(source, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1_count, "field 'tv_1'", TextView.class);

    }
}
