/*
 * Feeds a RecyclerView list of SCANNER_RESPONSE records, each row showing a QR image, title, date
 * and a status message. onBindViewHolder fills a row from its record, asks Utils whether the
 * record's code can be run, shows the matching message and wires the row's delete button. Taps and
 * long presses on the row go through the holder back to the OnItemClickListener with the record at
 * the current position. The record list is the state these share, and only removeItem notifies the
 * RecyclerView of changes.
 */
package com.zenranix.realcode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.zenranix.realcode.R;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.util.Utils;

import java.util.ArrayList;

public class RealCodeListAdapter extends RecyclerView.Adapter<RealCodeListAdapter.ViewHolder> {

    private final static String TAG = RealCodeListAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<SCANNER_RESPONSE> mArrRealcodeList_Data;

    private OnItemClickListener mOnItemClickListener;

    public RealCodeListAdapter(Context mContext, OnItemClickListener onitemClickListener) {
        this.mContext = mContext;
        this.mOnItemClickListener = onitemClickListener;

        this.mArrRealcodeList_Data = new ArrayList<>();
    }

    @Override
    public RealCodeListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_qrhistory, viewGroup, false);
        return new RealCodeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RealCodeListAdapter.ViewHolder holder, final int position) {

        // The check's result code is turned into a string resource id by
        // getRealCodePossibleMessage, so every result it can return must map to an existing string
        // for getString.
        int result = Utils.getIsPossibleRunRealCode(mContext, mArrRealcodeList_Data.get(position));

        holder.tv_realcode_list_warning.setText("" + mContext.getString(Utils.getRealCodePossibleMessage(result)));

        // Concatenating with "" shows a null regdate or title as the text null instead of failing.
        holder.tvRealcodeListDate.setText("" + mArrRealcodeList_Data.get(position).regdate);
        holder.tvRealcodeListTitle.setText("" + mArrRealcodeList_Data.get(position).title);

        // The QR image is loaded, not a thumbnail; the default image shows while loading and on
        // failure.
        Glide.with(mContext).load(mArrRealcodeList_Data.get(position).qrimg).placeholder(R.drawable.default_thumbnai).error(R.drawable.default_thumbnai).into(holder.iv_realcode_list_img);

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time; removeItem's range change rebinds the
                // later rows so their captured positions follow.
                mOnItemClickListener.onDeleteClick(position, mArrRealcodeList_Data.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrRealcodeList_Data.size();
    }

    public SCANNER_RESPONSE getItem(int position){
        return mArrRealcodeList_Data.get(position);
    }

    public void add(SCANNER_RESPONSE data) {
        mArrRealcodeList_Data.add(data);
    }

    public void add(ArrayList<SCANNER_RESPONSE> historyArray) {
        mArrRealcodeList_Data = historyArray;
    }

    public void clear() {
        mArrRealcodeList_Data.clear();
    }

    /**
     * Unlike RealCodeAdapter, an index out of range throws IndexOutOfBoundsException here.
     */
    public void removeItem(int position) {
        mArrRealcodeList_Data.remove(position);
        notifyItemRemoved(position);
        // Marks rows from the removed index onward as changed so they rebind with new positions;
        // removing index 0 of 3 marks 2 items from 0.
        notifyItemRangeChanged(position, mArrRealcodeList_Data.size());
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        @BindView(R.id.rlo_parent)
        RelativeLayout rlo_parent;
        @BindView(R.id.llo_realcode_list_img)
        LinearLayout lloRealcodeListImg;
        @BindView(R.id.tv_realcode_list_date)
        TextView tvRealcodeListDate;
        @BindView(R.id.tv_realcode_list_title)
        TextView tvRealcodeListTitle;
        @BindView(R.id.iv_realcode_list_img)
        ImageView iv_realcode_list_img;
        @BindView(R.id.tv_realcode_list_warning)
        TextView tv_realcode_list_warning;
        @BindView(R.id.swipe)
        SwipeLayout swipe;
        @BindView(R.id.delete)
        Button delete;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            rlo_parent.setOnClickListener(this);
            lloRealcodeListImg.setOnClickListener(this);
            // The long press is set on the whole row, while taps come only from the parent layout
            // and the image area.
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row whose removal or change is not laid out yet has no position: the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            mOnItemClickListener.onItemClick(v, getAdapterPosition(), mArrRealcodeList_Data.get(getAdapterPosition()));
        }

        @Override
        public boolean onLongClick(View v) {
            // True is returned even for a row with no position, so the long press still counts as
            // handled.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
            mOnItemClickListener.onItemLongClick(v, getAdapterPosition(), mArrRealcodeList_Data.get(getAdapterPosition()));
            return true;
        }
    }

    /**
     * Callbacks for the delete button, a row tap and a row long press; each gets a position and
     * the record found there.
     */
    public interface OnItemClickListener {
        void onDeleteClick(int position, SCANNER_RESPONSE data);
        void onItemClick(View v, int position, SCANNER_RESPONSE data);
        void onItemLongClick(View v, int position, SCANNER_RESPONSE data);
    }
}
