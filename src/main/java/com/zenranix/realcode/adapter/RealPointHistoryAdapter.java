/*
 * Feeds a RecyclerView with REALPOINT_HISTORY_DATA transfers and shows each one from the side of
 * the wallet stored in SharedPreferenceManager. Whichever of the sender or receiver address
 * matches that wallet decides four things: whether the row reads as outgoing or incoming, which
 * party's name is shown, which colors are used and which balance is displayed. Amounts and
 * balances arrive as strings and are parsed to double before they are formatted with thousands
 * separators. List filling, removal and the click callback follow the same pattern as the coupon
 * history adapter.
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
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.data.REALPOINT_HISTORY_DATA;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RealPointHistoryAdapter extends RecyclerView.Adapter<RealPointHistoryAdapter.ViewHolder> {

    private static final String TAG = RealPointHistoryAdapter.class.getSimpleName();

    private Context mContext;
    private ArrayList<REALPOINT_HISTORY_DATA> mPointHistoryArrayList;
    private OnItemClickListener mOnItemClickListener;

    /**
     * No decimals are printed, so a parsed 12000.0 shows as "12,000".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###");

    public RealPointHistoryAdapter(Context context, OnItemClickListener itemClickListener) {
        super();
        this.mContext = context;
        this.mOnItemClickListener = itemClickListener;
        this.mPointHistoryArrayList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from( mContext );
        View convertView = inflater.inflate(R.layout.listitem_realpoint_history_contents, parent, false );
        return new ViewHolder( convertView );
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.mDate.setText( mPointHistoryArrayList.get( position ).regdate );

        // The sender check runs first, so a transfer whose sender and receiver are both the stored
        // wallet is shown as outgoing.
        if(mPointHistoryArrayList.get(position).send_address.equals(SharedPreferenceManager.getInstance().getRealPointWallet())){
            // For an outgoing transfer the other party is the receiver, and sender_balance is
            // shown as the wallet's balance.
            holder.mCustomer.setText( mPointHistoryArrayList.get( position ).recv_name );
            holder.mType.setText( "출금" );
            holder.mType.setTextColor( ContextCompat.getColor(mContext,R.color.realpoint_out) );
            holder.mPrice.setTextColor( ContextCompat.getColor(mContext, R.color.realpoint_out)  );
            // Balance strings are parsed without removing commas, so they must be plain numbers
            // like "1500"; "1,500" throws NumberFormatException and null throws
            // NullPointerException.
            holder.mBalance.setText( decimalFormat.format(Double.parseDouble(mPointHistoryArrayList.get(position).sender_balance)) );
        }else if(mPointHistoryArrayList.get(position).recv_address.equals(SharedPreferenceManager.getInstance().getRealPointWallet())){
            // For an incoming transfer, the sender's name and receiver_balance are shown.
            holder.mCustomer.setText( mPointHistoryArrayList.get( position ).send_name );
            holder.mType.setText( "입금" );
            holder.mType.setTextColor( ContextCompat.getColor(mContext,R.color.realpoint_in) );
            holder.mPrice.setTextColor( ContextCompat.getColor(mContext, R.color.realpoint_in)  );
            holder.mBalance.setText( decimalFormat.format(Double.parseDouble(mPointHistoryArrayList.get(position).receiver_balance)) );
        }

        // Commas are removed before parsing: "1,250" becomes "1250", then 1250.0, then "1,250"
        // again. Any other non-numeric text throws NumberFormatException.
        holder.mPrice.setText( decimalFormat.format(Double.parseDouble(mPointHistoryArrayList.get( position ).point.replaceAll(",",""))) );

    }
    @Override
    public int getItemCount() {
        return mPointHistoryArrayList.size();
    }
    public REALPOINT_HISTORY_DATA getItem(int position)
    {
        return mPointHistoryArrayList.get(position);
    }
    /**
     * add and clear do not notify the adapter, so the caller refreshes the view.
     */
    public void add(REALPOINT_HISTORY_DATA data){
        mPointHistoryArrayList.add(data);
    }
    /**
     * Stores the caller's list object itself, so later add, clear and removeItem modify it.
     */
    public void add(ArrayList<REALPOINT_HISTORY_DATA> historyArray){
        mPointHistoryArrayList=historyArray;
    }
    public void clear(){
        mPointHistoryArrayList.clear();
    }
    public void removeItem(int position) {

        // Exceptions from removal, such as an out-of-range position, are caught and dropped before
        // any notification runs.
        try {
            if (mPointHistoryArrayList.size() > 0) {
                mPointHistoryArrayList.remove(position);
                notifyItemRemoved(position);
                // Rebinding the rows from position onward keeps their shown positions current
                // after the shift.
                notifyItemRangeChanged(position, mPointHistoryArrayList.size());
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

        @BindView(R.id.row_realpoint_history_balance)
        TextView mBalance;

        @BindView(R.id.lloListitemRcodeContents)
        LinearLayout lloListitemRcodeContents;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView );
        }

        @Override
        public void onClick(View v) {

            // Skipped when the row has no adapter position, which RecyclerView reports as -1.
            if(getAdapterPosition()>=0) {

                // Both layout ids lead to the same callback with the transfer at that position;
                // other views are ignored.
                if (v.getId() == R.id.content_title_layout) {

                    mOnItemClickListener.onItemClick(v, getAdapterPosition(), mPointHistoryArrayList.get(getAdapterPosition()));

                } else if (v.getId() == R.id.content_desc_layout) {

                    mOnItemClickListener.onItemClick(v, getAdapterPosition(), mPointHistoryArrayList.get(getAdapterPosition()));
                }
            }
        }
    }

    /**
     * Receives the clicked view, the adapter position and that row's transfer record.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, REALPOINT_HISTORY_DATA item);
    }
}
