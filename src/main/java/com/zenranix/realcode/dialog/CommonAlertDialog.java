/*
 * Displays a two-button confirmation dialog whose title, message, button labels and colors are
 * configured by setters after construction. Both buttons go through one onClick that ignores taps
 * within a second of the last accepted tap, dismisses the dialog and then passes the button id to
 * the optional listener. setViewLefeButton can hide the left button with its container and a
 * separator view, leaving only the right button.
 */
package com.zenranix.realcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenranix.realcode.R;

public class CommonAlertDialog extends Dialog implements View.OnClickListener {
    /*変数*/
    private CommonDialogInterface.OnClickListener mListener = null;
    /**
     * Time of the last accepted tap on the elapsedRealtime clock; starting at 0 lets the first tap
     * through once the device has been up more than a second.
     */
    private long mLastClickTime = 0;

    /*メソッド*/
    /**
     * ダイアログ
     *
     * @param context  Context
     * @param listener OnClickListener
     */
    public CommonAlertDialog(Context context, CommonDialogInterface.OnClickListener listener) {
        super(context, R.style.Theme_CustomDialog);
        //タイトルを表示しない
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before the findViewById calls below and in the setters,
        // which look views up in this layout on every call.
        setContentView(R.layout.common_alert_dialog_layout);
        mListener = listener;

        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * Title表示・非表示
     *
     * @param isVisible Boolean
     */
    public void setTitleView(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden title row takes no space.
        findViewById(R.id.title_layout).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Title
     * @param strTitle String
     */
    public void setTitle(String strTitle) {
        ((TextView) findViewById(R.id.title)).setText(strTitle);
    }

    /**
     * Message
     *
     * @param strMessage String
     */
    public void setMessage(String strMessage) {
        ((TextView) findViewById(R.id.txtContent)).setText(strMessage);
    }

    /**
     * Message Font
     *
     * @param fFontSize Float
     * @param fLineSpace Float
     */
    public void setMessageFont(float fFontSize, float fLineSpace) {
        ((TextView) findViewById(R.id.txtContent)).setTextSize(TypedValue.COMPLEX_UNIT_SP, fFontSize);
        // A value of 0 keeps the layout's own spacing; any other value is added as extra pixels
        // with a multiplier of 1.
        if (fLineSpace != 0) {
            ((TextView) findViewById(R.id.txtContent)).setLineSpacing(fLineSpace, 1);
        }
    }

    /**
     * 設定（右ボタン）
     *
     * @param strTitle String
     */
    public void setRigthButtonTitle(String strTitle) {
        ((Button) findViewById(R.id.btn_ok)).setText(strTitle);
    }

    /**
     * 設定（左ボタン）
     *
     * @param strTitle String
     */
    public void setLeftButtonTitle(String strTitle) {
        ((Button) findViewById(R.id.btn_cancel)).setText(strTitle);
    }

    /**
     * 設定（タイトルカラー（左ボタン））
     *
     * @param color int
     */
    public void setLeftButtonTitleColor(int color) {
        ((Button) findViewById(R.id.btn_cancel)).setTextColor(color);
    }

    /**
     * 設定（タイトルカラー（右ボタン））
     *
     * @param color int
     */
    public void setRightButtonTitleColor(int color) {
        ((Button) findViewById(R.id.btn_ok)).setTextColor(color);
    }

    /**
     * 設定（左ボタン非表示）
     *
     * @param bVisible Boolean
     */
    public void setViewLefeButton(Boolean bVisible){
        // Only false hides anything, so passing true does not restore views hidden by an earlier
        // call; a null Boolean is unboxed by this comparison and throws.
        if(bVisible == false) {
            findViewById(R.id.llo_btn_cancel).setVisibility(View.GONE);
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
            findViewById(R.id.common_alert_view).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Example: with an accepted tap at 5000 ms, a tap at 5600 ms is dropped because 600 is
        // under 1000, while one at 6100 ms passes and becomes the new reference.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // Both buttons behave alike: dismiss first, then report which id was pressed.
        switch (v.getId()) {
            case R.id.btn_cancel: {
                dismiss();
                if (mListener != null) {
                    mListener.onClick(v.getId());
                }
                break;
            }
            case R.id.btn_ok: {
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
