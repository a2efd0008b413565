/*
 * Connects a SelectRealCodeToCreateAdapter.ViewHolder to its list row by finding the image and
 * name views by id. It clears both references on unbind.
 */
package com.zenranix.realcode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class SelectRealCodeToCreateAdapter$ViewHolder_ViewBinding<T extends SelectRealCodeToCreateAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public SelectRealCodeToCreateAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is missing or the view has
        // another type.
        target.ivSelectRealcodeCreateImg = Utils.findRequiredViewAsType(source, R.id.iv_select_realcode_create_img, "field 'ivSelectRealcodeCreateImg'", ImageView.class);
        target.tvSelectRealcodeCreateName = Utils.findRequiredViewAsType(source, R.id.tv_select_realcode_create_name, "field 'tvSelectRealcodeCreateName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared binding has no target, so calling unbind twice throws instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivSelectRealcodeCreateImg = null;
        target.tvSelectRealcodeCreateName = null;

        this.target = null;
    }
}
