/*
 * Shows scanned QR history entries in a RecyclerView. Each row has a date, a title, a QR image
 * loaded with Glide, a bookmark icon, a warning text and a delete button revealed by swiping. The
 * caller fills the backing list through add, and rows are bound from it by position. Taps go back
 * through OnItemClickListener with the position and the entry. Row and bookmark taps pass only
 * when Utils reports REALCODE_POSSIBLE for the entry, but delete taps reach onDeleteClick with no
 * such check. removeItem updates the list and animates the removal.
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

public class QrCodeHistoryListAdapter extends RecyclerView.Adapter<QrCodeHistoryListAdapter.ViewHolder> {
    private static final String TAG = QrCodeHistoryListAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Backing list for every row. It starts empty and is swapped for the caller's own list by
     * add(ArrayList).
     */
    private ArrayList<SCANNER_RESPONSE> mQrcodeHistoryArrayList;
    private OnItemClickListener mOnItemClickListener;


    /**
     * Callbacks for the three tap targets; each gets the entry as well as its adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, SCANNER_RESPONSE item);

        void onItemImageClick(View view, int position, SCANNER_RESPONSE item);

        void onDeleteClick(int position,SCANNER_RESPONSE item);
    }


    /**
     * The listener is called without a null check from the delete button and from
     * ViewHolder.onClick, so a null listener fails on the first tap.
     */
    public QrCodeHistoryListAdapter(Context context, OnItemClickListener onitemClickListener) {
        mContext = context;
        mOnItemClickListener = onitemClickListener;
        mQrcodeHistoryArrayList = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        // Passing parent with attachToRoot false gives the row its layout params while leaving
        // attachment to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_qrhistory, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The result from Utils sets the warning text here. It also gates clicks in
        // ViewHolder.onClick, where only REALCODE_POSSIBLE is forwarded.
        int realCodeResult = Utils.getIsPossibleRunRealCode(mContext, mQrcodeHistoryArrayList.get(position));
        // getRealCodePossibleMessage turns the result into a string resource id, which getString
        // resolves to the warning text.
        holder.tv_realcode_list_warning.setText(""+mContext.getString(Utils.getRealCodePossibleMessage(realCodeResult)));

        // The delete listener is set again on every bind, so a recycled row reports the position
        // it was last bound with.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onDeleteClick(position,mQrcodeHistoryArrayList.get(position));
            }
        });

        // The empty-string concatenation turns the field into text; a null regdate or title shows
        // as the word null.
        holder.tvRealcodeListDate.setText(""+mQrcodeHistoryArrayList.get(position).regdate);
        holder.tvRealcodeListTitle.setText(""+mQrcodeHistoryArrayList.get(position).title);

        // The same default thumbnail is shown while the image loads and when loading fails.
        Glide.with(mContext)
                .load(mQrcodeHistoryArrayList.get(position).qrimg)
                .placeholder(R.drawable.default_thumbnai)
                .error(R.drawable.default_thumbnai)
                .into(holder.iv_realcode_list_img);

        // Only the exact string "1" shows the focused bookmark icon, and any other value shows the
        // plain one. A null book throws here.
        if (mQrcodeHistoryArrayList.get(position).book.equals("1")){
            holder.iv_realcode_list_bookmark
                    .setImageResource(R.drawable.bookmark_icon_focus);
        }else {
            holder.iv_realcode_list_bookmark
                    .setImageResource(R.drawable.bookmark_icon);
        }

    }

    @Override
    public int getItemCount() {
        return mQrcodeHistoryArrayList.size();
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public SCANNER_RESPONSE getItem(int position) {
        return mQrcodeHistoryArrayList.get(position);
    }

    /**
     * Appends without any notify call, so the RecyclerView only shows the new row after the caller
     * signals a change.
     */
    public void add(SCANNER_RESPONSE data) {
        mQrcodeHistoryArrayList.add(data);
    }

    /**
     * Keeps the caller's list itself rather than a copy, and sends no notification. Later changes
     * the caller makes to that list become the adapter's data.
     */
    public void add(ArrayList<SCANNER_RESPONSE> historyArray) {
        mQrcodeHistoryArrayList = historyArray;
    }

    /**
     * Empties whichever list is current, which after add(ArrayList) is the caller's own list.
     */
    public void clear() {
        mQrcodeHistoryArrayList.clear();
    }

    /**
     * Removes the row, then animates it out with notifyItemRemoved. notifyItemRangeChanged then
     * rebinds the rows from pos onward so their delete listeners pick up shifted positions. For
     * example, removing index 1 of 4 leaves 3 items and rebinds from index 1. An empty list is
     * skipped, and an exception from a bad pos is caught and ignored.
     */
    public void removeItem(int pos){
        try {
            if(mQrcodeHistoryArrayList.size() > 0){
                mQrcodeHistoryArrayList.remove(pos);

                notifyItemRemoved(pos);
                notifyItemRangeChanged(pos, mQrcodeHistoryArrayList.size());
            }
        } catch (Exception ex) {}
    }

    /**
     * Non-static so onClick can read the adapter's list, context and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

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
        @BindView(R.id.llo_realcode_list_bookmark)
        LinearLayout llo_realcode_list_bookmark;
        @BindView(R.id.iv_realcode_list_bookmark)
        ImageView iv_realcode_list_bookmark;

        @BindView(R.id.swipe)
        SwipeLayout swipe;
        @BindView(R.id.delete)
        Button delete;

        @BindView(R.id.tv_realcode_list_warning)
        TextView tv_realcode_list_warning;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields; it must run before the listener setup below, which
            // dereferences them.
            ButterKnife.bind(this, itemView);
            // The whole row and its parent layout both route into onClick and end in onItemClick.
            itemView.setOnClickListener(this);

            rlo_parent.setOnClickListener(this);

            // The bookmark area is forced visible and sends its taps to onItemImageClick.
            llo_realcode_list_bookmark.setVisibility(View.VISIBLE);
            llo_realcode_list_bookmark.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row whose removal or change is not laid out yet has no position: the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // Clicks are ignored unless the item's result is REALCODE_POSSIBLE.
            int realCodeResult = Utils.getIsPossibleRunRealCode(mContext, mQrcodeHistoryArrayList.get(getAdapterPosition()));
            if(realCodeResult == Utils.REALCODE_POSSIBLE){
                // A tap on the bookmark area goes to onItemImageClick; a tap on any other
                // registered view goes to onItemClick.
                if (v.getId() == R.id.llo_realcode_list_bookmark) {
                    mOnItemClickListener.onItemImageClick(v, getAdapterPosition(), mQrcodeHistoryArrayList.get(getAdapterPosition()));

                } else {
                    mOnItemClickListener.onItemClick(v, getAdapterPosition(), mQrcodeHistoryArrayList.get(getAdapterPosition()));
                }
            }

        }

    }
}
