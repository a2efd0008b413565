/*
 * Shows a single-button information dialog whose title, message and button label are set after
 * construction. One message variant colors a leading stretch of the text with a fixed resource
 * color, its length taken from a separate highlight string. The button passes the one-second tap
 * filter, dismisses the dialog and reports its id to the optional listener.
 */
package com.zenranix.realcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zenranix.realcode.R;

public class CommonInforDialog extends Dialog implements View.OnClickListener {
    /*変数*/
    private CommonDialogInterface.OnClickListener mListener = null;
    private long mLastClickTime = 0;
    /**
     * Kept so the two-argument setMessage can resolve the highlight color.
     */
    private Context mContext;

    /*メソッド*/
    /**
     * ダイアログ
     *
     * @param context  Context
     * @param listener OnClickListener
     */
    public CommonInforDialog(Context context, CommonDialogInterface.OnClickListener listener) {
        super(context, R.style.Theme_CustomDialog);
        //タイトルを表示しない
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_infor_dialog_layout);
        mContext = context;
        mListener = listener;

        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    /**
     * Title表示・非表示
     *
     * @param isVisible Boolean
     */
    public void setTitleView(boolean isVisible) {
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
     * Message
     *
     * @param strhighlight range of the Highlight.
     * @param strMessage String
     */
    public void setMessage(String strhighlight, String strMessage) {

        // Colors characters 0 up to strhighlight.length() of strMessage; for example, highlight
        // "Note:" with message "Note: retry later" colors the first five characters. The highlight
        // must be no longer than the message, otherwise setSpan throws an
        // IndexOutOfBoundsException.
        SpannableStringBuilder sp = new SpannableStringBuilder(strMessage);
        // Context.getColor exists only from API 23; older versions resolve the same color through
        // Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sp.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.color_c02626)), 0, strhighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_c02626)), 0, strhighlight.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        ((TextView) findViewById(R.id.txtContent)).setText(sp);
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
     * @param strTitle String
     */
    public void setRigthButtonTitle(String strTitle) {
        ((Button) findViewById(R.id.btn_ok)).setText(strTitle);
    }

    @Override
    public void onClick(View v) {
        // Example: after an accepted tap at 3000 ms, a tap at 3900 ms is ignored, while one at
        // 4000 ms is accepted.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        switch (v.getId()) {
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
