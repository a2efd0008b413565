/*
 * Shows a full-screen, non-cancelable dialog from an inflated layout with one button bound through
 * ButterKnife. The button dismisses the dialog and forwards its id, and the back key dismisses it
 * and notifies the back-press listener; both listeners are optional.
 */
package com.zenranix.realcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenranix.realcode.R;

public class PermissionDialog extends Dialog {

    private View rootView;

    private Context mContext;
    private CommonDialogInterface.OnClickListener       mOnListener             = null;
    private CommonDialogInterface.OnBackPressedListener mOnBackPressedListener  = null;

    public PermissionDialog(
            Context context,
                CommonDialogInterface.OnClickListener clickListener,
                CommonDialogInterface.OnBackPressedListener backPressedListener)
    {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mContext = context;
        // The dim amount runs from 0 to 1, so FLAG_DIM_BEHIND with 1.0 fully darkens whatever lies
        // behind the window.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 1.0f;
        // The window feature must be requested before any content is set, which happens at the end
        // of the constructor.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setAttributes(lpWindow);

        rootView = LayoutInflater.from(context).inflate(R.layout.permission_dialog_layout, null);
        ButterKnife.bind(this, rootView);

        this.setCancelable(false);

        mOnListener = clickListener;
        mOnBackPressedListener = backPressedListener;

        super.setContentView(rootView);
    }

    /**
     * There is no repeated-tap filtering here; every tap dismisses the dialog and reports its id.
     */
    @OnClick({R.id.llo_permission_ok})
    public void onClick(View view)
    {
        this.dismiss();
        if (mOnListener != null) {
            mOnListener.onClick(view.getId());
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses before notifying, so the back callback runs with the dialog already closing.
        dismiss();
        if (mOnBackPressedListener != null) {
            mOnBackPressedListener.onBackPressed();
        }
    }
}
