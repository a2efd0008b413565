/*
 * Binds the picker's photo list to grid cells and keeps the multi-select state as a list of paths.
 * When the camera cell is shown, every adapter position is one more than its photo index, so
 * getCount, getItem and getItemViewType all shift by one. In multi mode a tap changes
 * mSelectedPhotos, redraws every cell so the order numbers update, and then notifies the callback.
 * The caller sets the mode, maximum, current count and callback before the grid draws.
 */
package com.zenranix.realcode.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenranix.realcode.R;
import com.zenranix.realcode.data.Photo;
import com.zenranix.realcode.ui.PhotoPickerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Square cells of a three-column photo grid, with a camera cell first when shown. In multi mode a
 * tap on a photo selects it or lets it go, up to the maximum less the caller's current count; each
 * selected photo shows its order.
 */
public class PhotoAdapter extends BaseAdapter {

    public interface PhotoClickCallBack {
        void onPhotoClick();
    }

    private Context mContext;
    private List<Photo> mDatas;
    private boolean mIsShowCamera = false;
    private int mSelectMode = PhotoPickerActivity.MODE_SINGLE;
    private int mMaxNum;
    private int mCurrent;
    /**
     * Paths in the order they were tapped; a photo's index here plus one is the number shown on
     * it.
     */
    private ArrayList<String> mSelectedPhotos = new ArrayList<String>();
    private PhotoClickCallBack mCallBack;
    private int mWidth;

    public PhotoAdapter(Context context, List<Photo> datas) {
        mContext = context;
        mDatas = datas;
        // Cell height is a third of the screen width, so cells come out square in a three-column
        // grid. For example, a 1080 px wide screen gives 360 px cells.
        mWidth = context.getResources().getDisplayMetrics().widthPixels / 3;
    }

    public void setSelectMode(int selectMode) {
        mSelectMode = selectMode;
    }

    public void setIsShowCamera(boolean isShowCamera) {
        mIsShowCamera = isShowCamera;
    }

    public boolean isShowCamera() {
        return mIsShowCamera;
    }

    public void setMaxNum(int maxNum) {
        mMaxNum = maxNum;
    }

    public void setCurrent(int current) {
        mCurrent = current;
    }

    public void setPhotoClickCallBack(PhotoClickCallBack callBack) {
        mCallBack = callBack;
    }

    public ArrayList<String> getSelectedPhotos() {
        return mSelectedPhotos;
    }

    /**
     * Redraws the selection numbers.
     */
    public void initTextView() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mIsShowCamera ? mDatas.size() + 1 : mDatas.size();
    }

    @Override
    public Photo getItem(int position) {
        // Example: with the camera shown, position 1 maps to photo 0. Position 0 must not be
        // passed here, because it would ask for index -1.
        return mDatas.get(mIsShowCamera ? position - 1 : position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types stop a recycled camera cell, with its CENTER scale type and hidden label,
        // from being reused for a photo.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return mIsShowCamera && position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_photo, parent, false);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mWidth));
        }
        ImageView ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
        TextView tvSelect = (TextView) convertView.findViewById(R.id.tv_photo_select);
        if (getItemViewType(position) == 0) {
            ivPhoto.setScaleType(ImageView.ScaleType.CENTER);
            ivPhoto.setImageResource(android.R.drawable.ic_menu_camera);
            tvSelect.setVisibility(View.GONE);
            return convertView;
        }
        final String path = getItem(position).getPath();
        Glide.with(mContext).load(new File(path)).placeholder(R.drawable.default_thumbnai).centerCrop().into(ivPhoto);
        if (mSelectMode == PhotoPickerActivity.MODE_MULTI) {
            int index = mSelectedPhotos.indexOf(path);
            tvSelect.setVisibility(View.VISIBLE);
            // Example: with paths [a, b] selected, b's cell shows 2 on the solid colour, while
            // unselected cells show an empty label on the translucent dark background.
            tvSelect.setText(index < 0 ? "" : String.valueOf(index + 1));
            tvSelect.setBackgroundColor(index < 0 ? 0x66000000 : 0xFF1E88E5);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectedPhotos.contains(path)) {
                        mSelectedPhotos.remove(path);
                    } else if (mCurrent + mSelectedPhotos.size() < mMaxNum) {
                        mSelectedPhotos.add(path);
                    }
                    // Every cell is redrawn because removing one path renumbers every photo
                    // selected after it.
                    notifyDataSetChanged();
                    mCallBack.onPhotoClick();
                }
            });
        } else {
            tvSelect.setVisibility(View.GONE);
        }
        return convertView;
    }
}
