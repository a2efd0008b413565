/*
 * Connects a ScannerActionButtonAdapter.ViewHolder to its row view by finding the icon, label and
 * container views by id. It clears those references again on unbind.
 */
package com.zenranix.realcode.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

public class ScannerActionButtonAdapter$ViewHolder_ViewBinding<T extends ScannerActionButtonAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ScannerActionButtonAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of another class, makes the lookup throw, naming the field from
        // the quoted text.
        target.ivListitemButton = Utils.findRequiredViewAsType(source, R.id.iv_listitem_button, "field 'ivListitemButton'", ImageView.class);
        target.tvListitemButton = Utils.findRequiredViewAsType(source, R.id.tv_listitem_button, "field 'tvListitemButton'", TextView.class);
        target.lloListitemButton = Utils.findRequiredViewAsType(source, R.id.llo_listitem_button, "field 'lloListitemButton'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.ivListitemButton = null;
        target.tvListitemButton = null;
        target.lloListitemButton = null;

        this.target = null;
    }
}
