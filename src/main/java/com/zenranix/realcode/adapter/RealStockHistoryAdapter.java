/*
 * Shows stock history records in a RecyclerView, one inflated row per record. The adapter keeps
 * its own list, which is filled through the add methods or replaced wholesale. onBindViewHolder
 * turns each record's unit, license, type and names into row text and colours. Neither add method
 * nor clear notifies the RecyclerView, so callers must signal those changes themselves; removeItem
 * is the only mutator that does.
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
import com.zenranix.realcode.response.data.REALSTOCK_HISTORY_DATA;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RealStockHistoryAdapter extends RecyclerView.Adapter<RealStockHistoryAdapter.ViewHolder> {

    /**
     * Groups thousands and prints no fraction digits, so a value of 10000 shows as "10,000" in a
     * locale that uses commas.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###");
    private ArrayList<REALSTOCK_HISTORY_DATA> mStockHistoryArrayList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public RealStockHistoryAdapter(Context context, OnItemClickListener onitemClickListener) {
        this.mContext = context;
        this.mOnItemClickListener = onitemClickListener;
        this.mStockHistoryArrayList = new ArrayList<REALSTOCK_HISTORY_DATA>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater vi = LayoutInflater.from(mContext);
        View v = vi.inflate(R.layout.listitem_realstock_history_contents, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mDate.setText(mStockHistoryArrayList.get(position).dt_date);

        // Starts as the same letter that unit 10000 maps to, so a unit matching none of the cases
        // below keeps this letter.
        String licenst_type = "가";

        // Licence grade letter depends on the unit size
        switch (mStockHistoryArrayList.get(position).unit) {
            case 1:
                licenst_type = "자";
                break;
            case 10:
                licenst_type = "아";
                break;
            case 20:
                licenst_type = "사";
                break;
            case 100:
                licenst_type = "바";
                break;
            case 200:
                licenst_type = "마";
                break;
            case 1000:
                licenst_type = "라";
                break;
            case 2000:
                licenst_type = "다";
                break;
            case 6000:
                licenst_type = "나";
                break;
            case 10000:
                licenst_type = "가";
                break;
        }


        // type is compared through equals on the record's field, so a null type throws here. The
        // OUT branch shows the receiver's name and the IN branch the sender's, each with its own
        // colour for both the type and the price text.
        if (mStockHistoryArrayList.get(position).type.equals("OUT")) {
            holder.mCustomer.setText(mStockHistoryArrayList.get(position).recv_name);
            holder.mType.setText("매도");
            holder.mType.setTextColor(ContextCompat.getColor(mContext, R.color.realpoint_out));
            holder.mPrice.setTextColor(ContextCompat.getColor(mContext, R.color.realpoint_out));
            // Zero padding to eight digits turns unit 20 with license 1234 into "사 第 00001234 號".
            holder.mBalance.setText(licenst_type + " 第 " + String.format("%08d", mStockHistoryArrayList.get(position).license) + " 號");

        } else if (mStockHistoryArrayList.get(position).type.equals("IN")) {
            holder.mCustomer.setText(mStockHistoryArrayList.get(position).send_name);
            holder.mType.setText("매수");
            holder.mType.setTextColor(ContextCompat.getColor(mContext, R.color.realpoint_in));
            holder.mPrice.setTextColor(ContextCompat.getColor(mContext, R.color.realpoint_in));
            holder.mBalance.setText(licenst_type + " 第 " + String.format("%08d", mStockHistoryArrayList.get(position).license) + " 號");
        }

        // The price column shows the unit value rather than a separate price: unit 2000 becomes
        // "2000", parses to 2000.0 and prints as "2,000".
        holder.mPrice.setText(decimalFormat.format(Double.parseDouble(String.valueOf(mStockHistoryArrayList.get(position).unit).replaceAll(",", ""))));


    }

    @Override
    public int getItemCount() {
        return mStockHistoryArrayList.size();
    }

    public REALSTOCK_HISTORY_DATA getItem(int position) {
        return mStockHistoryArrayList.get(position);
    }

    /**
     * Appends without notifying the RecyclerView.
     */
    public void add(REALSTOCK_HISTORY_DATA data) {
        mStockHistoryArrayList.add(data);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later add, clear or removeItem calls
     * change that list as well.
     */
    public void add(ArrayList<REALSTOCK_HISTORY_DATA> historyArray) {
        mStockHistoryArrayList = historyArray;
    }

    public void clear() {
        mStockHistoryArrayList.clear();
    }

    /**
     * Removes the row and tells the RecyclerView, rebinding from position onward so later rows
     * pick up their new positions. An empty list is skipped outright. An out-of-range position
     * throws inside the try and is swallowed, so nothing is removed or announced.
     */
    public void removeItem(int position) {
        try {
            if (mStockHistoryArrayList.size() > 0) {
                mStockHistoryArrayList.remove(position);

                notifyItemRemoved(position);
                notifyItemRangeChanged(position, mStockHistoryArrayList.size());
            }
        } catch (Exception e) {
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, REALSTOCK_HISTORY_DATA data);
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

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is negative while the row has no settled position, so such taps
            // are dropped. Only clicks on the two content layouts reach the listener, together
            // with the record at that position.
            if (getAdapterPosition() >= 0) {
                if (v.getId() == R.id.content_title_layout) {
                    mOnItemClickListener.onItemClick(v, getAdapterPosition(), mStockHistoryArrayList.get(getAdapterPosition()));
                } else if (v.getId() == R.id.content_desc_layout) {
                    mOnItemClickListener.onItemClick(v, getAdapterPosition(), mStockHistoryArrayList.get(getAdapterPosition()));
                }
            }
        }
    }


}
