/*
 * Shows a list dialog with one button. Rows come from CommonListViewDialog_Data items given to
 * CommonListViewDialogAdapter through setData, and a tapped row's position goes to the
 * ListItemClickListener from the constructor without closing the dialog. The button passes a
 * one-second tap filter, dismisses the dialog and reports its id to the optional OnClickListener.
 */
package com.zenranix.realcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.CommonListViewDialogAdapter;
import com.zenranix.realcode.callback.ListItemClickListener;
import com.zenranix.realcode.data.CommonListViewDialog_Data;
import com.zenranix.realcode.util.KLog;

import java.util.ArrayList;

public class CommonListViewDialog extends Dialog implements View.OnClickListener {
    /*変数*/
    private CommonDialogInterface.OnClickListener mListener = null;
    /**
     * Row-tap target used by the item listener set in setData; it is called directly, so it must
     * be non-null by the time rows can be tapped.
     */
    private ListItemClickListener mListItemClickListener = null;
    private long mLastClickTime = 0;
    private Context mContext;

    CommonListViewDialogAdapter mCommonListViewDialogAdapter;

    /*メソッド*/
    /**
     * ダイアログ
     *
     * @param context  Context
     * @param listener OnClickListener
     */
    public CommonListViewDialog(Context context, CommonDialogInterface.OnClickListener listener,ListItemClickListener listItemClickListener) {
        super(context, R.style.Theme_CustomDialog_01);
        //タイトルを表示しない
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.common_listview_dialog_layout);
        mContext = context;
        mListener = listener;

        findViewById(R.id.btn_ok).setOnClickListener(this);

        //アダプター設定
        mCommonListViewDialogAdapter = new CommonListViewDialogAdapter(mContext);
        ((ListView) findViewById(R.id.lv_Content)).setAdapter(mCommonListViewDialogAdapter);

        //リストクリックイベント
        mListItemClickListener = listItemClickListener;
    }

    public void setData( ArrayList<CommonListViewDialog_Data> arrlist){

        // Hands the list to the adapter and refreshes the view, then attaches the item listener;
        // each call replaces the listener set by the previous one.
        mCommonListViewDialogAdapter.addArr(arrlist);
        mCommonListViewDialogAdapter.notifyDataSetChanged();

        ((ListView) findViewById(R.id.lv_Content)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            /** リストアイテムクリック時 */
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KLog.i("Click Position = " + position);
                // Position is the row index reported by the AdapterView, starting at 0 for the
                // first row.
                mListItemClickListener.onItemClick(position);
            }
        });
    }

    /**
     * タイトル　設定
     * @param strTitle String
     */
    public void setRigthButtonTitle(String strTitle) {
        ((Button) findViewById(R.id.btn_ok)).setText(strTitle);
    }

    @Override
    public void onClick(View v) {
        // Example: after an accepted tap at 8000 ms, a tap at 8400 ms is dropped because the gap
        // of 400 is under 1000.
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
