/*
 * Backs a ListView-style list of SelectRealCodeToCreate_Data entries through BaseAdapter. Entries
 * are appended with add and dropped with clear, and getCount and getItem read that same list.
 * getView inflates or reuses one row layout per position.
 */
package com.zenranix.realcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenranix.realcode.R;
import com.zenranix.realcode.data.SelectRealCodeToCreate_Data;

import java.util.ArrayList;

public class SelectRealCodeToCreateAdapter extends BaseAdapter {

    private static final String TAG = SelectRealCodeToCreateAdapter.class.getSimpleName();
    private final LayoutInflater mLayoutInflater;
    private ArrayList<SelectRealCodeToCreate_Data> mArrSelectRealCodeToCreate_Data;
    private Context mContext;

    public SelectRealCodeToCreateAdapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mArrSelectRealCodeToCreate_Data = new ArrayList<SelectRealCodeToCreate_Data>();
        this.mContext = context;
    }

    /**
     * A new row is inflated only when there is no view to recycle. Its holder is kept as the
     * view's tag, so a reused view gets its bound children back without new lookups.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.listitem_select_realcode_to_create, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return mArrSelectRealCodeToCreate_Data.size();
    }

    @Override
    public SelectRealCodeToCreate_Data getItem(int position) {
        return mArrSelectRealCodeToCreate_Data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }

    /**
     * Neither add nor clear notifies the adapter's observers, so the list learns of a change only
     * when the caller tells it.
     */
    public void add(SelectRealCodeToCreate_Data data) {
        mArrSelectRealCodeToCreate_Data.add(data);
    }

    public void clear() {
        mArrSelectRealCodeToCreate_Data.clear();
    }

    static class ViewHolder {
        @BindView(R.id.iv_select_realcode_create_img)
        ImageView ivSelectRealcodeCreateImg;
        @BindView(R.id.tv_select_realcode_create_name)
        TextView tvSelectRealcodeCreateName;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
