/*
 * Feeds a RecyclerView with REALCOUPON_LIST_DATA records, one row per record showing its use date,
 * title, an amount label and the point value with thousands separators. The record's fused flag
 * picks the color of both the label and the amount. The list is filled through add or replaced
 * wholesale, and single rows can be removed with the view notified. The holders also carry a click
 * handler that passes the record to an OnItemClickListener.
 */
package com.zenranix.realcode.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenranix.realcode.R;
import com.zenranix.realcode.response.data.REALCOUPON_LIST_DATA;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RealCouponHistoryAdapter extends RecyclerView.Adapter<RealCouponHistoryAdapter.ViewHolder> {

    private static final String TAG = RealCouponHistoryAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<REALCOUPON_LIST_DATA> mCouponArrayList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * Pattern "#,###" groups by thousands and prints no decimals, so 12500 becomes "12,500".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###");

    public RealCouponHistoryAdapter(Context context, OnItemClickListener itemClickListener) {
        super();
        this.mContext = context;
        this.mOnItemClickListener = itemClickListener;
        this.mCouponArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from( mContext );
        View convertView = inflater.inflate(R.layout.listitem_realcoupon_history_contents, parent, false );
        return new ViewHolder( convertView );
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mDate.setText( mCouponArrayList.get( position ).usedate );

        // Only the exact string "N" selects the realpoint_out colors. Any other value, such as
        // "n", selects realpoint_in, and a null flag throws NullPointerException.
        if(mCouponArrayList.get(position).fused.equals("N")){
            holder.mCustomer.setText( mCouponArrayList.get(position).title );
            holder.mType.setText( "금액" );
            holder.mType.setTextColor( ContextCompat.getColor(mContext,R.color.realpoint_out) );
            holder.mPrice.setTextColor( ContextCompat.getColor(mContext, R.color.realpoint_out)  );
        }else{
            holder.mCustomer.setText( mCouponArrayList.get(position).title );
            holder.mType.setText( "금액" );
            holder.mType.setTextColor( ContextCompat.getColor(mContext,R.color.realpoint_in) );
            holder.mPrice.setTextColor( ContextCompat.getColor(mContext, R.color.realpoint_in)  );
        }

        // Set after both branches, since the text is the same for each and only its color differs.
        holder.mPrice.setText( decimalFormat.format(mCouponArrayList.get(position).point) );

    }
    @Override
    public int getItemCount() {
        return mCouponArrayList.size();
    }
    public REALCOUPON_LIST_DATA getItem(int position)
    {
        return mCouponArrayList.get(position);
    }
    /**
     * add and clear do not notify the adapter, so the caller must refresh the view.
     */
    public void add(REALCOUPON_LIST_DATA data){
        mCouponArrayList.add(data);
    }
    /**
     * Keeps the caller's list object, not a copy, so later add, clear and removeItem change that
     * list.
     */
    public void add(ArrayList<REALCOUPON_LIST_DATA> historyArray){
        mCouponArrayList=historyArray;
    }
    public void clear(){
        mCouponArrayList.clear();
    }
    public void removeItem(int position) {

        // Any exception, such as an out-of-range position thrown by remove before the
        // notifications, is caught and ignored, leaving list and view unchanged.
        try {
            // An empty list is skipped.
            if (mCouponArrayList.size() > 0) {
                mCouponArrayList.remove(position);
                // After removing, the rows from position onward are rebound so their shown
                // positions are current.
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mCouponArrayList.size());
            }
        } catch (Exception e){}
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.row_realpoint_history_date)
        TextView mDate;

        @BindView(R.id.row_realpoint_history_customer)
        TextView mCustomer;

        @BindView(R.id.row_realpoint_history_type)
        TextView mType;

        @BindView(R.id.row_realpoint_history_price)
        TextView mPrice;

        @BindView(R.id.lloListitemRcodeContents)
        LinearLayout lloListitemRcodeContents;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView );
        }

        @Override
        public void onClick(View v) {

            // Ignores clicks on a row that no longer has an adapter position (-1).
            if(getAdapterPosition()>=0) {

                // The title and description layouts lead to the same callback with the record at
                // that position. Clicks on other views are ignored.
                if (v.getId() == R.id.content_title_layout) {

                    mOnItemClickListener.onItemClick(v, getAdapterPosition(), mCouponArrayList.get(getAdapterPosition()));

                } else if (v.getId() == R.id.content_desc_layout) {

                    mOnItemClickListener.onItemClick(v, getAdapterPosition(), mCouponArrayList.get(getAdapterPosition()));
                }
            }
        }
    }

    /**
     * Receives the clicked view, its adapter position and the record shown in that row.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, REALCOUPON_LIST_DATA item);
    }
}
