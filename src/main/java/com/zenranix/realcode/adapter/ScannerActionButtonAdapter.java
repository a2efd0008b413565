/*
 * Lists scanner actions as tappable buttons in a RecyclerView, each showing an action's title and
 * an icon loaded with Glide. The adapter owns a list that the add methods fill. Each holder
 * registers itself as its row's click listener and passes the tapped action and its position to
 * the OnItemClickListener given at construction.
 */
package com.zenranix.realcode.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenranix.realcode.R;
import com.zenranix.realcode.response.data.REALCODE_ACTION;

import java.util.ArrayList;

public class ScannerActionButtonAdapter extends RecyclerView.Adapter<ScannerActionButtonAdapter.ViewHolder> {

    private static final String TAG = ScannerActionButtonAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<REALCODE_ACTION> mREALCODE_ACTION;
    private OnItemClickListener mOnItemClickListener;

    public ScannerActionButtonAdapter(Context context, OnItemClickListener onitemClickListener) {

        mContext = context;
        mOnItemClickListener = onitemClickListener;
        mREALCODE_ACTION = new ArrayList<REALCODE_ACTION>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater vi = LayoutInflater.from(mContext);
        View v = vi.inflate(R.layout.listitem_button, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Both the row and its container carry the action object as a tag, so code holding either
        // view can recover the bound action.
        holder.itemView.setTag(mREALCODE_ACTION.get(position));

        holder.lloListitemButton.setTag(mREALCODE_ACTION.get(position));
        holder.tvListitemButton.setText(mREALCODE_ACTION.get(position).title);

        // The default thumbnail shows while the icon loads and stays if loading fails. Loading
        // into the recycled ImageView replaces any earlier Glide request for that view.
        Glide.with(mContext)
                .load(mREALCODE_ACTION.get(position).icon)
                .placeholder(R.drawable.default_thumbnai)
                .error(R.drawable.default_thumbnai)
                .into(holder.ivListitemButton);

    }

    @Override
    public int getItemCount() {
        return mREALCODE_ACTION.size();
    }

    public REALCODE_ACTION getItem(int position) {
        return mREALCODE_ACTION.get(position);
    }

    public void add(REALCODE_ACTION data) {
        mREALCODE_ACTION.add(data);
    }

    /**
     * Stores the caller's list itself, so later changes made through this adapter reach that list.
     * Like the other add, it does not notify the RecyclerView.
     */
    public void add(ArrayList<REALCODE_ACTION> actionArray) {

        mREALCODE_ACTION = actionArray;
    }

    public void clear() {
        mREALCODE_ACTION.clear();
    }

    /**
     * There is no guard here: a position outside the list throws. The range change rebinds every
     * row from position onward so their positions stay current.
     */
    public void removeItem(int position) {
        mREALCODE_ACTION.remove(position);

        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mREALCODE_ACTION.size());
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, REALCODE_ACTION data);

        void onDeleteClick(int position, REALCODE_ACTION data);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.llo_listitem_button)
        LinearLayout lloListitemButton;
        @BindView(R.id.iv_listitem_button)
        ImageView ivListitemButton;
        @BindView(R.id.tv_listitem_button)
        TextView tvListitemButton;


        ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // Registering the holder routes every tap on the whole row through onClick below.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // A row whose removal or change is not laid out yet has no position: the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            mOnItemClickListener.onItemClick(v, getAdapterPosition(), mREALCODE_ACTION.get(getAdapterPosition()));
        }


    }


}
