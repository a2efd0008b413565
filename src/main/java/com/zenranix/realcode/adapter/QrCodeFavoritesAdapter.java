/*
 * Feeds a RecyclerView with saved scan results, each row showing a title, a date string, an image,
 * a warning line and a delete button inside a swipe layout. Each row's warning comes from asking
 * Utils whether its item can be run, and a tap is passed on only when that check succeeds. The
 * adapter owns one list that add fills or replaces, and binds, taps, lookups and removeItem all
 * index it by position. Taps, long presses and delete presses go to the listener given at
 * construction.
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class QrCodeFavoritesAdapter extends RecyclerView.Adapter<QrCodeFavoritesAdapter.ViewHolder> {
    private static final String TAG = QrCodeFavoritesAdapter.class.getSimpleName();

    private Context mContext;


    private OnItemClickListener mOnItemClickListener;

    private ArrayList<SCANNER_RESPONSE> mQrcodeFavoritesArrayList;

    private SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd hh:mm");

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_qrhistory, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The result chooses which string resource the warning line shows; the same check runs
        // again when the row is tapped.
        int realCodeResult = Utils.getIsPossibleRunRealCode( mContext, mQrcodeFavoritesArrayList.get(position) );
        holder.tv_realcode_list_warning.setText(""+ mContext.getString(Utils.getRealCodePossibleMessage( realCodeResult )));


        // A new listener is set on every bind and keeps this bind's position, reporting that
        // position and its item to onDeleteClick.
        holder.delete.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onDeleteClick(position, mQrcodeFavoritesArrayList.get(position));
            }
        });

        // Concatenation shows a null regdate or title as the text null instead of failing in
        // setText.
        holder.tvRealcodeListDate.setText(""+ mQrcodeFavoritesArrayList.get(position).regdate);
        holder.tvRealcodeListTitle.setText( "" + mQrcodeFavoritesArrayList.get(position).title );
        // The default drawable shows while qrimg loads and when loading fails.
        Glide.with(mContext).load( mQrcodeFavoritesArrayList.get(position).qrimg ).placeholder(R.drawable.default_thumbnai).error(R.drawable.default_thumbnai).into(holder.iv_realcode_list_img);
    }

    @Override
    public int getItemCount() {
        return mQrcodeFavoritesArrayList.size();
    }


    public SCANNER_RESPONSE getItem(int position) {
        return mQrcodeFavoritesArrayList.get(position);
    }

    // 데이터 순서대로 저장
    public void add(SCANNER_RESPONSE data) {
        mQrcodeFavoritesArrayList.add(data);
    }

    // 데이터 한꺼번에 저장
    public void add(ArrayList<SCANNER_RESPONSE> favoritesArray) {
        // Keeps the caller's list itself as the backing list and sends no change notification.
        this.mQrcodeFavoritesArrayList = favoritesArray;
    }

    // 데이터 초기화
    public void clear() {
        // Empties the current backing list in place, which is the caller's own list if add
        // replaced it, and sends no notification.
        this.mQrcodeFavoritesArrayList.clear();
    }

    /**
     * Removes one row, then notifies its removal and a rebind from that position on, passing the
     * new size as the count; with four items, removing position 2 leaves three and rebinds from
     * position 2. An empty list does nothing, and any exception, such as a bad index, is
     * swallowed.
     */
    public void removeItem(int position) {
        try{
            if( mQrcodeFavoritesArrayList.size() > 0){
                mQrcodeFavoritesArrayList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mQrcodeFavoritesArrayList.size());
            }
        }catch ( Exception e){

        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, SCANNER_RESPONSE data);

        void onItemLongClick(View view, int position, SCANNER_RESPONSE data);

        void onDeleteClick(int position, SCANNER_RESPONSE data);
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
            // Taps are taken on rlo_parent, and long presses on the row root.
            rlo_parent.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }



        @Override
        public void onClick(View v) {
            // A row whose removal or change is not laid out yet has no position: the tap is dropped.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            // The check reads the item at the current adapter position, not the position saved
            // when the row was bound.
            int realCodeResult = Utils.getIsPossibleRunRealCode( mContext, mQrcodeFavoritesArrayList.get(getAdapterPosition()) );

            // Only REALCODE_POSSIBLE forwards the tap. Any other result ignores it, and the row's
            // warning text shows that result's message.
            if( realCodeResult == Utils.REALCODE_POSSIBLE ){
                mOnItemClickListener.onItemClick(v, getAdapterPosition(), mQrcodeFavoritesArrayList.get(getAdapterPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true marks the long press as handled, including when the row has no
            // position and nothing is reported.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return true;
            mOnItemClickListener.onItemLongClick(v, getAdapterPosition(), mQrcodeFavoritesArrayList.get(getAdapterPosition()));
            return true;
        }


    }

    public QrCodeFavoritesAdapter(Context context, OnItemClickListener onitemClickListener) {
        this.mContext = context;
        this.mOnItemClickListener = onitemClickListener;

        mQrcodeFavoritesArrayList = new ArrayList<>();
    }

}
