/*
 * Adapts a list of dialog entries to single-TextView rows, reusing the row views the ListView
 * hands back.
 */
package com.zenranix.realcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenranix.realcode.R;
import com.zenranix.realcode.data.CommonListViewDialog_Data;

import java.util.ArrayList;

/**
 * Rows of CommonListViewDialog, each showing its name.
 */
public class CommonListViewDialogAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CommonListViewDialog_Data> mArrData = new ArrayList<>();

    public CommonListViewDialogAdapter(Context context) {
        mContext = context;
    }

    public void addArr(ArrayList<CommonListViewDialog_Data> arrData) {
        // Keeps the caller's list, not a copy. Nothing here redraws the list, so after this call
        // or any change to the list the caller must call notifyDataSetChanged.
        mArrData = arrData;
    }

    @Override
    public int getCount() {
        return mArrData.size();
    }

    @Override
    public CommonListViewDialog_Data getItem(int position) {
        return mArrData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout's root must be a TextView, because getView casts the whole row to
            // one.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_common_listview_dialog, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).getName());
        return convertView;
    }
}
