/*
 * Shows a full-screen password prompt from an inflated layout whose field ButterKnife binds, and
 * reports results through three optional callbacks from CommonDialogInterface. The constructor
 * picks a locale-specific mark image, turns off cancelation and hooks the keyboard's Done action
 * so it fires the enter callback and then dismisses. The two layout buttons forward their view id
 * to the click callback without dismissing, so the caller decides when to close and can read the
 * typed text with getPassWord.
 */
package com.zenranix.realcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenranix.realcode.R;

import java.util.Locale;

public class CertifyDialog extends Dialog {

    private static final String TAG = CertifyDialog.class.getSimpleName();

    private View rootView;
    /**
     * Filled by ButterKnife.bind in the constructor, so getPassWord and setPassWord depend on
     * construction having finished.
     */
    @BindView(R.id.editCertifyPasswd)
    EditText    editCertifyPasswd;

    private Context mContext;
    private CommonDialogInterface.OnClickListener       mOnListener             = null;
    private CommonDialogInterface.OnBackPressedListener mOnBackPressedListener  = null;
    private CommonDialogInterface.OnEditEnterListener   mOnEditEnterListener    = null;

    public CertifyDialog(
            Context context,
                CommonDialogInterface.OnClickListener clickListener,
                CommonDialogInterface.OnBackPressedListener backPressedListener,
                CommonDialogInterface.OnEditEnterListener enterListener)
    {
        super(context, android.R.style.Theme_Black_NoTitleBar);
        mContext = context;
        // Inflated without a parent because the view is handed to setContentView only at the end
        // of the constructor, after binding and listener setup.
        rootView = LayoutInflater.from(context).inflate(R.layout.certify_dialog_layout, null);
        ButterKnife.bind(this, rootView);

        //ロケール判定
        Locale currentLocale = mContext.getResources().getConfiguration().locale;
        // Only the language code is compared, so zh_TW and zh_CN both take the first branch, and
        // any language other than zh or en keeps the default mark.
        String strLanguage = currentLocale.getLanguage();
        if (strLanguage.equals("zh")) {
            ImageView imgCertifyMark = (ImageView) rootView.findViewById(R.id.imageView2);
            imgCertifyMark.setImageResource(R.drawable.genuine_mark_ch);
        } else if (strLanguage.equals("en")) {
            ImageView imgCertifyMark = (ImageView) rootView.findViewById(R.id.imageView2);
            imgCertifyMark.setImageResource(R.drawable.genuine_mark_en);
        } else {
            ImageView imgCertifyMark = (ImageView) rootView.findViewById(R.id.imageView2);
            imgCertifyMark.setImageResource(R.drawable.genuine_mark);
        }

        // With cancelation off, an outside touch does not close the dialog; the back key is
        // handled in onBackPressed below.
        this.setCancelable(false);

        mOnListener = clickListener;
        mOnBackPressedListener = backPressedListener;
        mOnEditEnterListener = enterListener;

        editCertifyPasswd.setImeOptions(EditorInfo.IME_ACTION_DONE);

        editCertifyPasswd.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean retVal = false;

                        // Other actions return false so the editor keeps its default handling;
                        // Done notifies the listener first, then dismisses and consumes the event.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            if (mOnEditEnterListener != null) {
                                mOnEditEnterListener.onEditEnter();
                            }
                            dismiss();
                            retVal = true;
                        }
                        return retVal;
                    }
        });

        super.setContentView(rootView);
    }

    @OnClick({R.id.llo_permission_ok, R.id.llo_permission_cancel})
    public void onClick(View view)
    {
        // Both ids share one path; the listener tells them apart by the id passed, and the dialog
        // stays open.
        switch (view.getId()) {
            case R.id.llo_permission_cancel:
            case R.id.llo_permission_ok:
                if (mOnListener != null) {
                    mOnListener.onClick(view.getId());
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Dismisses before notifying, so the callback runs with the dialog already closing.
        dismiss();
        if (mOnBackPressedListener != null) {
            mOnBackPressedListener.onBackPressed();
        }
    }

    public String getPassWord() {
        return editCertifyPasswd.getText().toString();
    }

    public void setPassWord(String strPassword) {
        editCertifyPasswd.setText(strPassword);
    }
}
