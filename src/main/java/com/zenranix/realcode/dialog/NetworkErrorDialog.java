/*
 * Shows a full-screen dialog with two tappable layouts. Each one dismisses the dialog and passes
 * its id to the listener, and any tap less than a second after the last accepted one is ignored.
 */
package com.zenranix.realcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.zenranix.realcode.R;

public class NetworkErrorDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = NetworkErrorDialog.class.getSimpleName();

    private CommonDialogInterface.OnClickListener mListener = null;
    private long          mLastClickTime = 0;

    /**
     * The listener is called directly on either tap, so it must be non-null.
     */
    public NetworkErrorDialog(Context context, CommonDialogInterface.OnClickListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.network_error_dialog_layout);
        mListener = listener;

        findViewById(R.id.ok_Layout).setOnClickListener(this);
        findViewById(R.id.cancel_Layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Example: after a tap accepted at 2000 ms, a tap at 2500 ms is ignored because the gap of
        // 500 is under 1000.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
            case R.id.ok_Layout:
                this.dismiss();
                mListener.onClick(v.getId());
                break;
            case R.id.cancel_Layout:
                this.dismiss();
                mListener.onClick(v.getId());
                break;
        }
    }
}
