/*
 * Feeds a RecyclerView with REALCODE_SCENES entries, one row per entry showing its title and a
 * type icon. Rows can be reordered by drag and removed by swipe through the ItemTouchHelperAdapter
 * callbacks. Pressing a row's handle asks the OnStartDragListener to start dragging that holder;
 * onItemMove and onItemDismiss then change the list and notify the view. Clicks go to the
 * OnItemClickListener, except on the delete layout, which opens the row's swipe layout. The
 * Context must be a RealCodeActivity, since the icon lookup and the update after a dismissal both
 * cast it to that class.
 */
package com.zenranix.realcode.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.zenranix.realcode.R;
import com.zenranix.realcode.callback.ItemTouchHelperAdapter;
import com.zenranix.realcode.callback.ItemTouchHelperViewHolder;
import com.zenranix.realcode.callback.OnStartDragListener;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.ui.RealCodeActivity;

import java.util.ArrayList;
import java.util.Collections;

public class RealCodeScenesAdapter extends RecyclerView.Adapter<RealCodeScenesAdapter.ViewHolder>
        implements ItemTouchHelperAdapter
{

    private static final String TAG = RealCodeScenesAdapter.class.getSimpleName();

    /**
     * Used to inflate rows, and cast to RealCodeActivity for icons and the content count.
     */
    private Context mContext;
    private ArrayList<REALCODE_SCENES> mArrRealCodeScenes;
    private final OnStartDragListener mDragStartListener;
    private OnItemClickListener mOnItemClickListener;



    public RealCodeScenesAdapter(Context context, OnStartDragListener dragListener, OnItemClickListener itemClickListener) {
        super();
        this.mContext = context;
        this.mArrRealCodeScenes = new ArrayList<>();
        this.mDragStartListener = dragListener;
        this.mOnItemClickListener = itemClickListener;
    }


    @Override
    public RealCodeScenesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from( mContext );
        View convertView = inflater.inflate(R.layout.listitem_realcode, parent, false );
        return new RealCodeScenesAdapter.ViewHolder( convertView );
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // A leading space is added, so a title "Home" shows as " Home" and a null title shows as "
        // null".
        holder.tv_realcode_list_title.setText(" " + mArrRealCodeScenes.get(position).title );
        // The icon resource comes from the activity by the entry's type. A Context of any other
        // class makes this cast throw ClassCastException.
        holder.ivRealcodeListIcon.setImageResource(((RealCodeActivity)mContext).getRealcodeSenensIconResource( mArrRealCodeScenes.get(position).type ));

        // Set again on each bind. The listener keeps the holder, so the drag starts for whatever
        // entry the holder currently shows.
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                // Returning false leaves the event unconsumed, so the view's other touch handling
                // still receives it.
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return mArrRealCodeScenes.size();
    }

    public REALCODE_SCENES getItem(int position) {
        return mArrRealCodeScenes.get(position);
    }

    /**
     * Neither add nor clear notifies the adapter, so the caller must refresh the RecyclerView
     * afterwards.
     */
    public void add(REALCODE_SCENES data){
        mArrRealCodeScenes.add(data);
    }

    /**
     * Stores the caller's list object itself rather than a copy, so later add, clear, move and
     * dismiss calls change that same list.
     */
    public void add(ArrayList<REALCODE_SCENES> scenesArray){
        mArrRealCodeScenes=scenesArray;
    }

    public void clear(){
        mArrRealCodeScenes.clear();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        // Swaps exactly the two entries: with A, B, C, moving 1 to 2 gives A, C, B.
        Collections.swap(mArrRealCodeScenes, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        // True reports the move as accepted.
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes before notifying, so the adapter's count already matches when the view updates.
        // The activity is then told through subContentCount.
        mArrRealCodeScenes.remove(position);
        notifyItemRemoved(position);
        ((RealCodeActivity)mContext).subContentCount();
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Holds one row's views, filled by ButterKnife, and reacts to drag selection and clicks.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder, View.OnClickListener {

        @BindView(R.id.rlo_realcode_list_item)
        RelativeLayout rloRealcodeListItem;

        @BindView(R.id.handle)
        LinearLayout handle;

        @BindView(R.id.tv_realcode_list_title)
        TextView tv_realcode_list_title;

        @BindView(R.id.swipe)
        SwipeLayout swipe;

        @BindView(R.id.delete)
        Button delete;

        @BindView(R.id.llo_realcode_list_del)
        LinearLayout lloRealcodeListDel;

        @BindView(R.id.iv_realcode_list_icon)
        ImageView ivRealcodeListIcon;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding must come first, because the listener calls below use fields that stay null
            // until it runs.
            ButterKnife.bind(this, itemView );
            // One handler serves the whole row, the delete button and both inner layouts; onClick
            // tells them apart by view id.
            itemView.setOnClickListener(this);
            delete.setOnClickListener(this);
            rloRealcodeListItem.setOnClickListener(this);
            lloRealcodeListDel.setOnClickListener(this);
        }

        @Override
        public void onItemSelected() {
            // A light gray title background marks the row picked up for dragging.
            tv_realcode_list_title.setBackgroundColor(Color.LTGRAY);
        }
        @Override
        public void onItemClear() {
            // Clears the drag highlight.
            tv_realcode_list_title.setBackgroundColor(Color.TRANSPARENT);
        }

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.llo_realcode_list_del) {

                // Opens the row's swipe layout with animation instead of reporting a click.
                swipe.open(true);

            } else {
                // The position is read at click time, so it follows moves and removals.
                // RecyclerView gives -1 (NO_POSITION) for a row without a current adapter
                // position.
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Replaces the entry and rebinds only that row. The position must be within the list, or set
     * throws IndexOutOfBoundsException.
     */
    public void modifyItem(int position, REALCODE_SCENES realcode_scenes) {
        mArrRealCodeScenes.set(position, realcode_scenes);
        notifyItemChanged(position);
    }
}
