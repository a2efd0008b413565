/*
 * Connects a row view to a RealStockHistoryAdapter.ViewHolder by looking up its six child views by
 * id and storing them in the holder's fields, then releases them again. The constructor does every
 * lookup at once. unbind clears the same fields and the stored target, so it may run only once per
 * binding.
 */
package com.zenranix.realcode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class RealStockHistoryAdapter$ViewHolder_ViewBinding<T extends RealStockHistoryAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public RealStockHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not the requested
        // class, and the quoted field description names the culprit in the message, so a row
        // layout lacking these ids cannot be bound at all.
        target.mDate = Utils.findRequiredViewAsType(source, R.id.row_realpoint_history_date, "field \'mDate\'", TextView.class);
        target.mCustomer = Utils.findRequiredViewAsType(source, R.id.row_realpoint_history_customer, "field \'mCustomer\'", TextView.class);
        target.mType = Utils.findRequiredViewAsType(source, R.id.row_realpoint_history_type, "field \'mType\'", TextView.class);
        target.mPrice = Utils.findRequiredViewAsType(source, R.id.row_realpoint_history_price, "field \'mPrice\'", TextView.class);
        target.mBalance = Utils.findRequiredViewAsType(source, R.id.row_realpoint_history_balance, "field \'mBalance\'", TextView.class);
        target.lloListitemRcodeContents = Utils.findRequiredViewAsType(source, R.id.lloListitemRcodeContents, "field \'lloListitemRcodeContents\'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mDate = null;
        target.mCustomer = null;
        target.mType = null;
        target.mPrice = null;
        target.mBalance = null;
        target.lloListitemRcodeContents = null;

        this.target = null;
    }
}
