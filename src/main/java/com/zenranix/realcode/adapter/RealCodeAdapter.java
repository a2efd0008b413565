/*
 * Feeds a RecyclerView from a list of SCANNER_RESPONSE records, showing each as a row with
 * thumbnail, title, date text, bookmark and delete images. onCreateViewHolder inflates a row and
 * its holder binds the views, then onBindViewHolder fills them from the record at that position
 * and wires the delete image. Taps on the row's other parts go through ViewHolder.onClick, which
 * looks up the current record and reports it to the OnItemClickListener given at construction. The
 * record list is the shared state: add, clear and removeItem change it, and only removeItem tells
 * the RecyclerView.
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
import com.zenranix.realcode.response.SCANNER_RESPONSE;

import java.util.ArrayList;

public class RealCodeAdapter extends RecyclerView.Adapter<RealCodeAdapter.ViewHolder> {

    private static final String TAG = RealCodeAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Backing list for every position lookup; it starts empty and may be swapped for a caller's
     * list by add(ArrayList).
     */
    private ArrayList<SCANNER_RESPONSE> mScanCodeArrayList;

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onDeleteClick(int position, SCANNER_RESPONSE data);
        void onBookmarkClick(int position, SCANNER_RESPONSE data);
        void onItemClick(View v, int position, SCANNER_RESPONSE data);
        void onItemImageClick(View v, int position, SCANNER_RESPONSE data);
    }

    public RealCodeAdapter(Context mContext, OnItemClickListener onItemClickListener) {
        this.mContext = mContext;
        this.mOnItemClickListener = onItemClickListener;

        mScanCodeArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but with attachToRoot false, since the
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_rcode_contents, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The listener captures the position from this bind, so it reports the right record only
        // until the row is rebound; removeItem's range change triggers that rebind for the rows
        // after it.
        holder.ivListItemRcodeContentsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onDeleteClick(position, mScanCodeArrayList.get(position));
            }
        });

        holder.tvListItemRcodeContentsDesc.setText(mScanCodeArrayList.get(position).regdate);
        holder.tvListItemRcodeContentsTitle.setText(mScanCodeArrayList.get(position).title);
        // Glide shows the default thumbnail while loading and also when the thumb load fails.
        Glide.with(mContext).load(mScanCodeArrayList.get(position).thumb).placeholder(R.drawable.default_thumbnai).error(R.drawable.default_thumbnai).into(holder.ivListitemRcodeContents);

        // A null book hides the bookmark controls. "1" shows the bookmark as on, and any other
        // value shows it as off. A recycled row gets the shown controls and the delete image back
        // first.
        if (mScanCodeArrayList.get(position).book != null) {
            holder.ivListItemRcodeContentsBookmark.setVisibility(View.VISIBLE);
            holder.bookmark_outline_layout.setVisibility(View.VISIBLE);
            holder.ivListItemRcodeContentsDelete.setImageResource(android.R.drawable.ic_menu_delete);

            if (mScanCodeArrayList.get(position).book.equals("1")) {
                holder.ivListItemRcodeContentsBookmark.setImageResource(R.drawable.bookmark_list_btn_on);
            } else {
                holder.ivListItemRcodeContentsBookmark.setImageResource(R.drawable.bookmark_list_btn_off);
            }
        } else {
            holder.ivListItemRcodeContentsBookmark.setVisibility(View.INVISIBLE);
            holder.bookmark_outline_layout.setVisibility(View.INVISIBLE);
            holder.ivListItemRcodeContentsDelete.setImageResource(R.drawable.bookmark_list_btn_on);
        }

    }

    @Override
    public int getItemCount() {
        return mScanCodeArrayList.size();
    }

    public SCANNER_RESPONSE getItem(int position){
        return mScanCodeArrayList.get(position);
    }

    /**
     * Neither add method nor clear notifies the RecyclerView, so the views reflect these changes
     * only after the caller notifies it.
     */
    public void add(SCANNER_RESPONSE data) {
        mScanCodeArrayList.add(data);
    }

    public void add(ArrayList<SCANNER_RESPONSE> historyArray) {
        // Keeps the caller's list itself, not a copy, so later clear or removeItem calls change
        // that list too.
        mScanCodeArrayList = historyArray;
    }

    public void clear() {
        mScanCodeArrayList.clear();
    }

    public void removeItem(int position) {
        try {
            // On an empty list nothing is removed, and any exception from removal, such as an
            // index out of range, is caught and ignored, leaving the list as it was.
            if (mScanCodeArrayList.size() > 0) {
                mScanCodeArrayList.remove(position);
                notifyItemRemoved(position);
                // Rebinds from the removed index onward so those rows take their new positions;
                // for example, removing index 2 of 5 leaves 4 items and marks 4 items changed
                // starting at 2.
                notifyItemRangeChanged(position, mScanCodeArrayList.size());
            }
        } catch (Exception e){

        }
    }

    /**
     * Inner, not static, so the click handler can read the adapter's list and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivListitemRcodeContents)
        ImageView ivListitemRcodeContents;
        @BindView(R.id.tvListItemRcodeContentsTitle)
        TextView tvListItemRcodeContentsTitle;
        @BindView(R.id.tvListItemRcodeContentsDesc)
        TextView tvListItemRcodeContentsDesc;
        @BindView(R.id.ivListItemRcodeContentsDelete)
        ImageView ivListItemRcodeContentsDelete;
        @BindView(R.id.ivListItemRcodeContentsBookmark)
        ImageView ivListItemRcodeContentsBookmark;
        @BindView(R.id.rloListItemRcodeContentsBookmark)
        RelativeLayout rloListItemRcodeContentsBookmark;
        @BindView(R.id.lloListitemRcodeContents)
        LinearLayout lloListitemRcodeContents;

        @BindView(R.id.bookmark_outline_layout)
        ViewGroup bookmark_outline_layout;

        @BindView(R.id.content_title_layout)
        ViewGroup content_title_layout;
        @BindView(R.id.content_desc_layout)
        ViewGroup content_desc_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching ViewBinding class; they must be set
            // before the click listeners below are attached.
            ButterKnife.bind(this, itemView);

            // Only these four views report taps here; the delete image is wired in
            // onBindViewHolder instead.
            rloListItemRcodeContentsBookmark.setOnClickListener(this);
            ivListitemRcodeContents.setOnClickListener(this);
            content_title_layout.setOnClickListener(this);
            content_desc_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition is -1 (NO_POSITION) while the row's change is not yet laid out,
            // so such taps are dropped.
            if (getAdapterPosition() >= 0) {
                if (view.getId() == R.id.rloListItemRcodeContentsBookmark) {
                    mOnItemClickListener.onBookmarkClick(getAdapterPosition(), mScanCodeArrayList.get(getAdapterPosition()));
                } else if (view.getId() == R.id.ivListitemRcodeContents) {
                    mOnItemClickListener.onItemImageClick(view, getAdapterPosition(), mScanCodeArrayList.get(getAdapterPosition()));
                } else if (view.getId() == R.id.content_title_layout) {
                    mOnItemClickListener.onItemClick(view, getAdapterPosition(), mScanCodeArrayList.get(getAdapterPosition()));
                }else if (view.getId() == R.id.content_desc_layout){
                    mOnItemClickListener.onItemClick(view, getAdapterPosition(), mScanCodeArrayList.get(getAdapterPosition()));
                }
            }
        }
    }
}
