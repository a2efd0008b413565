/*
 * Shows an ordered list of actions in a RecyclerView. Rows can be reordered by dragging a handle
 * and removed by dismissal. A second list of scenes runs in parallel by position: a row's title
 * comes from the actions list and its icon from the scene at the same index. The hosting
 * RealCodeActivity picks the icon resource for a scene type. Moves and dismissals change the
 * actions list here and ask the activity to make the same change to its scenes, so both lists must
 * keep the same length and order.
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
import com.zenranix.realcode.response.data.REALCODE_ACTION;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.ui.RealCodeActivity;

import java.util.ArrayList;
import java.util.Collections;

public class RealCodeActionsAdapter extends RecyclerView.Adapter<RealCodeActionsAdapter.ViewHolder>
        implements ItemTouchHelperAdapter {
    private static final String TAG = RealCodeActionsAdapter.class.getSimpleName();
    /**
     * Told to start a drag when the row's handle is touched.
     */
    private final OnStartDragListener mDragStartListener;
    private Context mContext;
    private ArrayList<REALCODE_ACTION> mArrRealCodeActions;
    /**
     * Scenes indexed like the actions. It stays null until setmArrRealCodeActionScenes is called,
     * and onBindViewHolder reads it, so that setter must run before any row binds.
     */
    private ArrayList<REALCODE_SCENES> mArrRealCodeActionScenes;
    private OnItemClickListener mOnItemClickListener;


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * The context is later cast to RealCodeActivity in bind, move and dismiss, so it must be that
     * activity.
     */
    public RealCodeActionsAdapter(Context context, OnStartDragListener dragStartListener, OnItemClickListener onItemClickListener) {
        mContext = context;
        mArrRealCodeActions = new ArrayList<>();
        mDragStartListener = dragStartListener;
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_realcode, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tv_realcode_list_title.setText(" " + mArrRealCodeActions.get(position).title);

        // Needs a scene at the same index as the action. With 3 actions, binding position 2 reads
        // scene index 2.
        holder.ivRealcodeListIcon.setImageResource(((RealCodeActivity) mContext).getRealcodeSenensIconResource(mArrRealCodeActionScenes.get(position).type));

        // The drag starts on the first touch-down on the handle, with no long press. Returning
        // false leaves the event free for other handlers.
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mArrRealCodeActions.size();
    }

    public REALCODE_ACTION getItem(int position) {
        return mArrRealCodeActions.get(position);
    }

    public void add(REALCODE_ACTION data) {
        mArrRealCodeActions.add(data);
    }

    /**
     * Keeps the caller's list rather than a copy and sends no notification.
     */
    public void add(ArrayList<REALCODE_ACTION> actionArray) {
        mArrRealCodeActions = actionArray;
    }

    public void clear() {
        mArrRealCodeActions.clear();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(mArrRealCodeActions, fromPosition, toPosition);
        ((RealCodeActivity) mContext).swapArrRealCodeActionScenes(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        mArrRealCodeActions.remove(position);
        ((RealCodeActivity) mContext).removeItemArrRealCodeActionScenes(position);
        notifyItemRemoved(position);
    }


    /**
     * Receives drag selection and release through ItemTouchHelperViewHolder; the light-gray
     * background marks the row being dragged.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder
            , View.OnClickListener {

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
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);

            // The delete button, the row container and the delete area all route into onClick.
            delete.setOnClickListener(this);
            rloRealcodeListItem.setOnClickListener(this);
            lloRealcodeListDel.setOnClickListener(this);
        }


        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            // Clears the drag highlight.
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }


        @Override
        public void onClick(View v) {
            // A tap on the delete area opens the swipe layout with animation to reveal the delete
            // button. Every other registered view, the delete button included, calls onItemClick
            // with getAdapterPosition, which is passed on unchecked.
            if (v.getId() == R.id.llo_realcode_list_del) {
                swipe.open(true);
            } else {
                mOnItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Replaces one action and rebinds only that row; the scenes list is left as it is.
     */
    public void modifyItem(int position, REALCODE_ACTION realcode_action){
        mArrRealCodeActions.set(position, realcode_action);
        notifyItemChanged(position);
    }

    /**
     * Stores the given list itself, not a copy, and rebinds nothing.
     */
    public void setmArrRealCodeActionScenes(ArrayList<REALCODE_SCENES> arrRealCodeActionScenes) {
        mArrRealCodeActionScenes = arrRealCodeActionScenes;
    }
}
