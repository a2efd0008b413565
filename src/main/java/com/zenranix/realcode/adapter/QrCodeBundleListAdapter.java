/*
 * Feeds a RecyclerView with bundle items, each row showing a title and a thumbnail loaded by
 * Glide. The adapter owns one list that callers fill through add or replace wholesale, and every
 * bind, count, lookup and tap reads that list by position. Row holders bind their views with
 * ButterKnife and send taps to the listener given at construction. Only removeItem sends change
 * notifications itself.
 */
package com.zenranix.realcode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenranix.realcode.R;
import com.zenranix.realcode.response.BUNDLE_RESPONSE;

import java.util.ArrayList;

public class QrCodeBundleListAdapter extends RecyclerView.Adapter<QrCodeBundleListAdapter.ViewHolder> {
    private static final String TAG = QrCodeBundleListAdapter.class.getSimpleName();

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    private ArrayList<BUNDLE_RESPONSE> mQrcodeBundleArrayList;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row takes its layout params from parent but is not attached to it, because
        // RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_qrbundle, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The string concatenation shows a null title as the text null instead of failing in
        // setText.
        holder.tvRealcodeListTitle.setText( "" + mQrcodeBundleArrayList.get(position).title );
        // The same default drawable shows while the thumbnail loads and when loading fails.
        Glide.with(mContext).load( mQrcodeBundleArrayList.get(position).thumb ).placeholder(R.drawable.default_thumbnai).error(R.drawable.default_thumbnai).into(holder.iv_realcode_list_img);
    }

    @Override
    public int getItemCount() {
        return mQrcodeBundleArrayList.size();
    }


    public BUNDLE_RESPONSE getItem(int position) {
        return mQrcodeBundleArrayList.get(position);
    }

    // 데이터 순서대로 저장
    public void add(BUNDLE_RESPONSE data) {
        mQrcodeBundleArrayList.add(data);
    }

    // 데이터 한꺼번에 저장
    public void add(ArrayList<BUNDLE_RESPONSE> bundleArray) {
        // Keeps the caller's list itself as the backing list, without copying its items, and sends
        // no change notification.
        this.mQrcodeBundleArrayList = bundleArray;
    }

    // 데이터 초기화
    public void clear() {
        this.mQrcodeBundleArrayList.clear();
    }

    /**
     * Removes one row, then tells RecyclerView to animate it out and rebind the rows after it,
     * passing the new size as the count; with five items, removing position 1 leaves four and
     * rebinds from position 1 on. An empty list does nothing, and any exception, such as a bad
     * index, is caught and dropped.
     */
    public void removeItem(int position) {
        try{
            if( mQrcodeBundleArrayList.size() > 0){
                mQrcodeBundleArrayList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mQrcodeBundleArrayList.size());
            }
        }catch ( Exception e){

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, BUNDLE_RESPONSE data);

        void onItemImageClick(View view, int position, BUNDLE_RESPONSE data);

        void onDeleteClick(int position, BUNDLE_RESPONSE data);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.rlo_parent)
        RelativeLayout rlo_parent;

        @BindView(R.id.llo_realcode_list_img)
        LinearLayout lloRealcodeListImg;
        @BindView(R.id.tv_realcode_list_title)
        TextView tvRealcodeListTitle;
        @BindView(R.id.iv_realcode_list_img)
        ImageView iv_realcode_list_img;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The row root and rlo_parent both send taps to onClick below.
            view.setOnClickListener(this);
            rlo_parent.setOnClickListener(this);
        }



        @Override
        public void onClick(View v) {
            // A row whose removal or change is not laid out yet has no position: the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // A tapped view with the bookmark id goes to onItemImageClick, and any other view goes
            // to onItemClick, each with the current position and its item.
            if (v.getId() == R.id.llo_realcode_list_bookmark) {
                mOnItemClickListener.onItemImageClick(v, getAdapterPosition(), mQrcodeBundleArrayList.get(getAdapterPosition()));
            } else {
                mOnItemClickListener.onItemClick(v, getAdapterPosition(), mQrcodeBundleArrayList.get(getAdapterPosition()));
            }
        }
    }

    public QrCodeBundleListAdapter(Context context, OnItemClickListener onitemClickListener) {
        this.mContext = context;
        this.mOnItemClickListener = onitemClickListener;
        mQrcodeBundleArrayList  = new ArrayList<>();
    }

}
