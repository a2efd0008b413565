/*
 * Connects thirteen views of the RealCodeActivity layout to fields of that activity by id. They
 * are a progress bar, two recycler lists each with an add container and a no-data container, a
 * title input with a limit label, and preview and make buttons with their containers. The
 * constructor assigns them all, and unbind sets them back to null with target cleared last, so a
 * repeated unbind throws.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;
import com.zenranix.realcode.widget.CustomEditTextAddDelButton;

public class RealCodeActivity_ViewBinding<T extends RealCodeActivity> implements Unbinder {
    /**
     * Activity whose fields are filled; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Typed lookups fail at once if an id is missing under source or its view is not of the
     * requested class, so the activity never gets a silently null field from this constructor.
     */
    @UiThread
    public RealCodeActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);
        target.lloRealcodeContentAdd = Utils.findRequiredViewAsType(source, R.id.llo_realcode_content_add, "field 'lloRealcodeContentAdd'", LinearLayout.class);
        target.rvRealcodeContent = Utils.findRequiredViewAsType(source, R.id.rv_realcode_content, "field 'rvRealcodeContent'", RecyclerView.class);
        target.lloRealcodeButtonAdd = Utils.findRequiredViewAsType(source, R.id.llo_realcode_button_add, "field 'lloRealcodeButtonAdd'", LinearLayout.class);
        target.rvRealcodeButton = Utils.findRequiredViewAsType(source, R.id.rv_realcode_button, "field 'rvRealcodeButton'", RecyclerView.class);
        target.etRealcodeTitle = Utils.findRequiredViewAsType(source, R.id.et_realcode_title, "field 'etRealcodeTitle'", CustomEditTextAddDelButton.class);
        target.lloPreview = Utils.findRequiredViewAsType(source, R.id.llo_preview, "field 'lloPreview'", LinearLayout.class);
        target.btnPreview = Utils.findRequiredViewAsType(source, R.id.btn_preview, "field 'btnPreview'", Button.class);
        target.lloMake = Utils.findRequiredViewAsType(source, R.id.llo_make, "field 'lloMake'", LinearLayout.class);
        target.btnMake = Utils.findRequiredViewAsType(source, R.id.btn_make, "field 'btnMake'", Button.class);
        target.tvRealcodeTitleLimit = Utils.findRequiredViewAsType(source, R.id.tv_realcode_title_limit, "field 'tvRealcodeTitleLimit'", TextView.class);
        target.rloNoDataContent = Utils.findRequiredViewAsType(source, R.id.rlo_no_data_content, "field 'rloNoDataContent'", RelativeLayout.class);
        target.rloNoDataButton = Utils.findRequiredViewAsType(source, R.id.rlo_no_data_button, "field 'rloNoDataButton'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Fails on a second call, since the first one leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.progressView = null;
        target.lloRealcodeContentAdd = null;
        target.rvRealcodeContent = null;
        target.lloRealcodeButtonAdd = null;
        target.rvRealcodeButton = null;
        target.etRealcodeTitle = null;
        target.lloPreview = null;
        target.btnPreview = null;
        target.lloMake = null;
        target.btnMake = null;
        target.tvRealcodeTitleLimit = null;
        target.rloNoDataContent = null;
        target.rloNoDataButton = null;

        // Cleared after the fields, so the binder no longer holds the activity.
        this.target = null;
    }
}
