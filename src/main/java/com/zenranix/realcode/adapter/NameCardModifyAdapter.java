/*
 * A ListView adapter for a form of name card fields, where each row shows a title, its length
 * limit and an editable text. Rows are reused through the view tag, and each created row gets one
 * MutableWatcher. getView points that watcher at the row's current position, so typing writes into
 * the right NameCardModify_Data item. Each edit stores the text, updates the item's checked flag
 * and asks the hosting activity to re-evaluate its next-step button. For that reason the context
 * must be a NameCardActivity.
 */
package com.zenranix.realcode.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenranix.realcode.R;
import com.zenranix.realcode.data.NameCardModify_Data;
import com.zenranix.realcode.ui.NameCardActivity;
import com.zenranix.realcode.util.Utils;

import java.util.ArrayList;

public class NameCardModifyAdapter extends BaseAdapter {

    /**
     * Length that counts as empty when a field needs checking.
     */
    public static final int MIN_TEXT_COUNT = 0;
    private static final String TAG = NameCardModifyAdapter.class.getSimpleName();
    private Context mContext;
    private ArrayList<NameCardModify_Data> mArrNameCardModify_Data;
    private boolean isFirstLoad = true;

    public NameCardModifyAdapter(Context context) {
        this.mContext = context;
        this.mArrNameCardModify_Data = new ArrayList<>();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Returns no view at all when the list is empty.
        if (getCount() == 0) {
            return null;
        }
        if (convertView == null) {
            convertView = LayoutInflater.from(NameCardModifyAdapter.this.mContext)
                                        .inflate(R.layout.listitem_namecard_modify, parent, false);
            holder = new ViewHolder(convertView);
            // Added only once, when the row is created. A reused row keeps its watcher, which is
            // only moved to the new position below.
            holder.mWatcher = new MutableWatcher();
            holder.etNamecardModifyTitle.addTextChangedListener(holder.mWatcher);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Turned off only while the position changes. It is active again before setText below, so
        // filling the field fires onTextChanged for this position: the same text is stored back,
        // the checked flag is recomputed and the activity is called.
        holder.mWatcher.setActive(false);
        holder.mWatcher.setPosition(position);
        holder.mWatcher.setActive(true);

        holder.etNamecardModifyTitle.setTag(position);

        holder.tvNamecardModifyTitle.setText(mArrNameCardModify_Data.get(position).getTitle());
        // Appending "" turns the limit into a string, because setText with a bare int would be
        // read as a resource id.
        holder.tvNamecardModifyTitleLimit.setText(mArrNameCardModify_Data.get(position).getLimit() + "");
        Utils.setMaxLengthEditText(holder.etNamecardModifyTitle, mArrNameCardModify_Data.get(position).getLimit());
        holder.etNamecardModifyTitle.setText(mArrNameCardModify_Data.get(position).getText());
        holder.etNamecardModifyTitle.setHint(mArrNameCardModify_Data.get(position).getHint());

        Utils.setEditTextInputType(holder.etNamecardModifyTitle, mArrNameCardModify_Data.get(position).getInputType());
        // Items that need no check count as complete as soon as they are shown.
        if(!getItem(position).isNeedCheck()){
            getItem(position).setChecked(true);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        return mArrNameCardModify_Data.size();
    }

    @Override
    public NameCardModify_Data getItem(int position) {
        return mArrNameCardModify_Data.get(position);
    }

    /**
     * Every item reports id 0.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void add(NameCardModify_Data data) {
        this.mArrNameCardModify_Data.add(data);
    }

    /**
     * Keeps the caller's list itself, without copying it or notifying the view.
     */
    public void add(ArrayList<NameCardModify_Data> modifyDataArray) {
        this.mArrNameCardModify_Data = modifyDataArray;
    }

    public void clear() {
        mArrNameCardModify_Data.clear();
    }

    /**
     * Unlike add and clear, this refreshes the view.
     */
    public void removeItem(int position) {
        mArrNameCardModify_Data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers see the text the watchers have stored.
     */
    public ArrayList<NameCardModify_Data> getArrNameCardModify_Data() {
        return mArrNameCardModify_Data;
    }

    public class ViewHolder {
        @BindView(R.id.tv_namecard_modify_title)
        TextView tvNamecardModifyTitle;
        @BindView(R.id.tv_namecard_modify_title_limit)
        TextView tvNamecardModifyTitleLimit;
        @BindView(R.id.et_namecard_modify_title)
        EditText etNamecardModifyTitle;
        @BindView(R.id.llo_namecard_modify_title)
        LinearLayout lloNamecardModifyTitle;

        /**
         * Set by getView right after construction, not by the constructor.
         */
        public MutableWatcher mWatcher;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Non-static, so it writes straight into the adapter's list and reaches its context.
     */
    class MutableWatcher implements TextWatcher {
        private int mPosition;
        private boolean mActive;

        void setPosition(int pos) {
            mPosition = pos;
        }

        void setActive(boolean state) {
            mActive = state;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Edits made while inactive are not written to any item.
            if (mActive) {
                // With needCheck true, clearing the field to length 0 marks the item unchecked.
                // Any other text, or any item with needCheck false, becomes checked. The text is
                // then stored and the activity's button state is refreshed from isComplete.
                if (mArrNameCardModify_Data.get(mPosition).isNeedCheck() && s.length() == MIN_TEXT_COUNT) {
                    mArrNameCardModify_Data.get(mPosition).setChecked(false);
                } else {
                    mArrNameCardModify_Data.get(mPosition).setChecked(true);
                }
                mArrNameCardModify_Data.get(mPosition).setText(s.toString());
                ((NameCardActivity) mContext).setStateBtnCreatenamecardNextStep(((NameCardActivity) mContext).isComplete());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
