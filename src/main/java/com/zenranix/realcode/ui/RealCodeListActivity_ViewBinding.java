/*
 * Binds RealCodeListActivity's six views by id: the list, the swipe-refresh wrapper, the progress
 * bar and the three parts of the empty-state block. unbind nulls them again and drops the target,
 * and a second unbind throws.
 */
package com.zenranix.realcode.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenranix.realcode.R;

/**
 * <pre>
 * 리얼코드 목록 액티비티 뷰 바인딩
 * </pre>
 **/
public class RealCodeListActivity_ViewBinding<T extends  RealCodeListActivity> implements Unbinder {
    @UiThread
    public RealCodeListActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The field rvRealcodeList is bound to id rv_qr_histor_list. If either name is renamed,
        // this line must still match the activity's @BindView.
        target.rvRealcodeList = Utils.findRequiredViewAsType(source, R.id.rv_qr_histor_list, "field 'rvRealcodeList'", RecyclerView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl, "field 'srl'", SwipeRefreshLayout.class);
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'progressView'", ProgressBar.class);

        ////////////////////////////////////////////////////////////////////////
        // 데이타 없음
        target.ivViewNoData = Utils.findRequiredViewAsType(source, R.id.ivViewNoData, "field 'ivViewNoData'", ImageView.class);
        target.tvViewNoData = Utils.findRequiredViewAsType(source, R.id.tvViewNoData, "field 'tvViewNoData'", TextView.class);
        target.lloViewNoDataDefault = Utils.findRequiredViewAsType(source, R.id.lloViewNoDataDefault, "field 'lloViewNoDataDefault'", LinearLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvRealcodeList = null;
        target.srl = null;
        target.progressView = null;

        ////////////////////////////////////////////////////////////////////////
        // 데이타 없음
        target.ivViewNoData= null;
        target.tvViewNoData = null;
        target.lloViewNoDataDefault = null;

        // With target null, the check at the top of unbind rejects any later call.
        this.target = null;
    }

    protected T target;
}
