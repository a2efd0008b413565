/*
 * Shows name card records in a RecyclerView, with each row bound from mNameCardArrayList by its
 * position. Taps are passed to an OnItemClickListener together with the position and the record.
 * The delete tap is wired again on each bind. The bookmark, image, title and description taps are
 * wired once per holder and read the position when the tap happens. add, add(ArrayList) and clear
 * change the list without notifying the RecyclerView, so the caller has to refresh it. removeItem
 * does notify.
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
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.response.data.NAMECARD_DATA;

import java.util.ArrayList;

public class NameCardAdapter extends RecyclerView.Adapter<NameCardAdapter.ViewHolder> {
    private static final String TAG = NameCardAdapter.class.getSimpleName();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    private ArrayList<NAMECARD_DATA> mNameCardArrayList;

    public NameCardAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.mContext = context;
        this.mOnItemClickListener = onItemClickListener;
        // Starts empty, so getItemCount returns 0 until data is added.
        this.mNameCardArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent only
        // supplies layout parameters.
        return new ViewHolder(LayoutInflater.from(this.mContext)
                                            .inflate(R.layout.listitem_namecard_contents, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Replaces the previous listener each time a row is bound. It keeps the position given to
        // this bind rather than reading getAdapterPosition at tap time.
        holder.ivListItemRcodeContentsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onDeleteClick(position, mNameCardArrayList.get(position));
            }
        });

        {
            // The description line shows the record's regdate.
            holder.tvListItemRcodeContentsDesc.setText(mNameCardArrayList.get(position).regdate);
        }
        {
            holder.tvListItemRcodeContentsTitle.setText(mNameCardArrayList.get(position).company);
        }
        {
            // Builds the name line by joining the non-empty parts. For example, name "A", depart
            // "Sales" and position "Lead" give "A Sales / Lead". Without depart the result is "A
            // Lead". With all three null or empty the result is "". An empty name with a
            // department present gives a leading space, as in " Sales".
            String ndp = "";
            if (mNameCardArrayList.get(position).name != null && mNameCardArrayList.get(position).name.length() > 0) {
                ndp += mNameCardArrayList.get(position).name;
            }
            if (mNameCardArrayList.get(position).depart != null && mNameCardArrayList.get(position).depart.length() > 0) {
                ndp += " ";
                ndp += mNameCardArrayList.get(position).depart;
            }
            if (mNameCardArrayList.get(position).position != null && mNameCardArrayList.get(position).position.length() > 0) {
                if (mNameCardArrayList.get(position).depart != null && mNameCardArrayList.get(position).depart.length() > 0) {
                    ndp += " / ";
                } else {
                    ndp += " ";
                }
                ndp += mNameCardArrayList.get(position).position;
            }
            holder.tvListItemRcodeContentsNDP.setText(ndp);
        }
        // The image URL is the server base, then "/", then qrkey, then ".png". The same default
        // drawable is shown while loading and when the load fails.
        Glide.with(mContext)
             .load(Constants.server("https://cardhost.example") + "/" + mNameCardArrayList.get(position).qrkey + ".png")
             .placeholder(R.drawable.default_thumbnai)
             .error(R.drawable.default_thumbnai)
             .into(holder.ivListitemRcodeContents);

        // isbm is a numeric string; a value above zero shows the bookmark as on, zero or below as
        // off. When isbm is null, the bookmark icon and its outline become INVISIBLE, which keeps
        // their layout space, and the delete icon takes the bookmark-on image. A recycled row
        // gets the shown controls and the delete image back first.
        if (mNameCardArrayList.get(position).isbm != null) {
            holder.ivListItemRcodeContentsBookmark.setVisibility(View.VISIBLE);
            holder.bookmark_outline_layout.setVisibility(View.VISIBLE);
            holder.ivListItemRcodeContentsDelete.setImageResource(android.R.drawable.ic_menu_delete);
            if (Integer.parseInt(mNameCardArrayList.get(position).isbm) > 0) {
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
        return this.mNameCardArrayList.size();
    }

    /**
     * No bounds check, so an out-of-range position throws the list's own exception.
     */
    public NAMECARD_DATA getItem(int position) {
        return this.mNameCardArrayList.get(position);
    }

    public void add(NAMECARD_DATA data) {
        this.mNameCardArrayList.add(data);
    }

    /**
     * Replaces the backing list with the caller's list itself. Later changes the caller makes to
     * that list appear here without any notify.
     */
    public void add(ArrayList<NAMECARD_DATA> nameCardArray) {
        this.mNameCardArrayList = nameCardArray;
    }

    /**
     * Empties the list without notifying the RecyclerView.
     */
    public void clear() {
        this.mNameCardArrayList.clear();
    }

    /**
     * Any exception is swallowed, so an out-of-range position is ignored. notifyItemRangeChanged
     * rebinds the rows that shift up, which renews their delete listeners with the new positions.
     * For example, removing index 1 from 5 items leaves 4 and rebinds from index 1 with a count of
     * 4.
     */
    public void removeItem(int position) {
        try {
            if (this.mNameCardArrayList.size() > 0) {
                this.mNameCardArrayList.remove(position);
                this.notifyItemRemoved(position);
                this.notifyItemRangeChanged(position, mNameCardArrayList.size());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Callbacks for row taps. Each one receives the adapter position and the record at that
     * position.
     */
    public interface OnItemClickListener {
        void onBookmarkClick(int position, NAMECARD_DATA data);

        void onItemImageClick(View view, int position, NAMECARD_DATA data);

        void onItemClick(View view, int position, NAMECARD_DATA data);

        void onDeleteClick(int position, NAMECARD_DATA data);
    }

    public interface OnItemLongClickListener {
    }

    /**
     * An inner, non-static class, so its click handler can reach the adapter's list and listener
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.ivListitemRcodeContents)
        ImageView ivListitemRcodeContents;
        @BindView(R.id.tvListItemRcodeContentsTitle)
        TextView tvListItemRcodeContentsTitle;
        @BindView(R.id.tvListItemRcodeContentsNDP)
        TextView tvListItemRcodeContentsNDP;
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

        public ViewHolder(View v) {
            super(v);
            // Must run before the setOnClickListener calls below, because the fields are null
            // until bind fills them.
            ButterKnife.bind(this, v);
            this.rloListItemRcodeContentsBookmark.setOnClickListener(this);
            this.ivListitemRcodeContents.setOnClickListener(this);
            this.content_title_layout.setOnClickListener(this);
            this.content_desc_layout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while the row has no adapter position, for example
            // just after a removal. The guard keeps the list lookup from using -1.
            if (getAdapterPosition() >= 0) {
                if (v.getId() == R.id.rloListItemRcodeContentsBookmark) {
                    mOnItemClickListener.onBookmarkClick(getAdapterPosition(), mNameCardArrayList.get(getAdapterPosition()));
                } else if (v.getId() == R.id.ivListitemRcodeContents) {
                    mOnItemClickListener.onItemImageClick(v, getAdapterPosition(), mNameCardArrayList.get(getAdapterPosition()));
                } else if (v.getId() == R.id.content_title_layout) {
                    // The title area and the description area both lead to onItemClick.
                    mOnItemClickListener.onItemClick(v, getAdapterPosition(), mNameCardArrayList.get(getAdapterPosition()));
                } else if (v.getId() == R.id.content_desc_layout) {
                    mOnItemClickListener.onItemClick(v, getAdapterPosition(), mNameCardArrayList.get(getAdapterPosition()));
                }
            }
        }

    }
}
