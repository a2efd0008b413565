/*
 * Shows an information dialog with two buttons, and a title, subtitle and image set after
 * construction. After the one-second tap filter, either button dismisses the dialog and passes its
 * own id to the optional listener, so the caller tells them apart by id.
 */
package com.zenranix.realcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.realcode.R;

public class RealcodeCommonInforDialog extends Dialog implements View.OnClickListener {
    /*変数*/
    private CommonDialogInterface.OnClickListener mListener = null;
    private long mLastClickTime = 0;
    private Context mContext;

    /*メソッド*/
    /**
     * ダイアログ
     *
     * @param context  Context
     * @param listener OnClickListener
     */
    public RealcodeCommonInforDialog(Context context, CommonDialogInterface.OnClickListener listener) {
        super(context, R.style.Theme_CustomDialog);
        //タイトルを表示しない
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pluscode_common_info_dialog_layout);
        mContext = context;
        mListener = listener;

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    public void setTitle(String _title) {
        ((TextView)findViewById(R.id.tv_title)).setText(_title);
    }

    public void setSubTitle(String _title) {
        ((TextView)findViewById(R.id.tv_subtitle)).setText(_title);
    }

    /**
     * Takes a drawable resource id and applies it to the image view.
     */
    public void setImage(int _id) {
        ((ImageView)findViewById(R.id.iv_image)).setImageResource(_id);
    }

    @Override
    public void onClick(View v) {
        // Example: after an accepted tap at 1500 ms, a tap at 2200 ms is ignored, while one at
        // 2500 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // The two branches differ only in the id they report.
        switch (v.getId()) {
            case R.id.btn_ok: {
                dismiss();
                if (mListener != null) {
                    mListener.onClick(v.getId());
                }
                break;
            }
            case R.id.btn_close:{
                dismiss();
                if (mListener != null) {
                    mListener.onClick(v.getId());
                }
                break;
            }
            default:
                break;
        }
    }
}
