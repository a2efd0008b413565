/*
 * Lets the user pick photos from device storage or take one with the camera, and returns the file
 * paths to the caller. onCreate requests a media scan, reads how many items the caller already
 * has, and starts a background load of the folder map. When that load finishes, getPhotosSuccess
 * fills the grid with the total-photos folder and configures the adapter from the intent's mode
 * extras. It also builds the folder spinner with the total folder first. Single mode returns as
 * soon as a photo is tapped, and multi mode returns the adapter's selection when the select button
 * is pressed. A camera capture returns its file path, and a cancelled capture deletes its file.
 */
package com.zenranix.realcode.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.PhotoAdapter;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.data.Photo;
import com.zenranix.realcode.data.PhotoFolder;
import com.zenranix.realcode.util.LogManager;
import com.zenranix.realcode.util.OtherUtils;
import com.zenranix.realcode.util.PhotoLinkedList;
import com.zenranix.realcode.util.PhotoUtils;
import com.zenranix.realcode.util.Utils;
import com.zenranix.realcode.widget.CustomSpinner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PhotoPickerActivity extends BaseActivity implements PhotoAdapter.PhotoClickCallBack, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Folder name to folder map, written on the background thread in doInBackground and read on
     * the UI thread from onPostExecute onward; it is null before that.
     */
    private Map<String, PhotoFolder> mFolderMap;

    /**
     * The list instance shared with PhotoAdapter; folder switches clear and refill it in place so
     * the adapter sees the new contents.
     */
    private List<Photo> mPhotoLists = new ArrayList<Photo>();
    /**
     * Paths returned under PICKER_RESULT; onImageSelect replaces this list with the adapter's
     * selection.
     */
    private ArrayList<String> mSelectList = new ArrayList<String>();

    /**
     * Camera output file created in showCamera and consumed or deleted in onActivityResult; it is
     * not kept across activity recreation.
     */
    private File mTmpFile;

    private ProgressDialog mProgressDialog;

    private PhotoAdapter mPhotoAdapter;
    private FolderSelectAdapter mFolderSelectAdapter;

    public static final int REQUEST_CAMERA = 1;

    /**
     * Values for CAMERA_SHOW_MODE; any value other than CAMERA_VISIBLE is handled as hidden.
     */
    public static final int CAMERA_VISIBLE = 1;
    public static final int CAMERA_DISABLE = 2;

    /**
     * Values for PHOTO_TYPE_MODE; every check compares against MODE_SINGLE, so any other value
     * behaves as multi.
     */
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    public static final int DEFAULT_NUM = 5;

    public static final String PHOTO_TYPE_MODE = "PHOTO_TYPE_MODE";
    public static final String CAMERA_SHOW_MODE = "CAMERA_SHOW";
    public static final String PICKER_RESULT = "PICKER_RESULT";
    /**
     * Count the caller already holds, passed to the adapter through setCurrent alongside the
     * DEFAULT_NUM maximum.
     */
    public static final String CURRENT_SELECT_COUNT = "CURRENT_SELECT_COUNT";


    /**
     * Spinner entries built in getPhotosSuccess, with the total-photos folder at index 0;
     * onItemSelected indexes it by spinner position.
     */
    private List<PhotoFolder> mFolder = new ArrayList<PhotoFolder>();

    @BindView(R.id.photo_gridview)
    GridView mGridView;

    @BindView(R.id.photo_select)
    CustomSpinner mPhotoSelect;

    @BindView(R.id.rl_select_button_layout)
    ViewGroup rl_select_button_layout;

    private int mCurrentCount = 0;

    private static final String TAG = PhotoPickerActivity.class.getSimpleName();

    PhotoLinkedList mPhotoLinkedList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);

        Utils.setStatusBarColor(this, R.color.base_color);
        setTitle(getResources().getString(R.string.str_photo_register));
        setTitleRightButton(this);
        setTitleLeftButtonVisible(false);

        ButterKnife.bind(this);

        mPhotoLinkedList = new PhotoLinkedList();

        // Asks the media scanner to scan the external storage root; the photo query below starts
        // at once without waiting for the scan.
        sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + Environment.getExternalStorageDirectory())));

        if(getIntent() != null){
            mCurrentCount = getIntent().getIntExtra(CURRENT_SELECT_COUNT, 0);
        }

        // An AsyncTask executes only once, and this one is a per-activity field, so each activity
        // instance loads photos exactly once.
        getPhotosTask.execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTitleRight:
            case R.id.btnTitleRight:
                finish();
                break;
        }
    }


    private AsyncTask getPhotosTask = new AsyncTask() {
        @Override
        protected void onPreExecute() {
            // The dialog stays up until getPhotosSuccess dismisses it.
            mProgressDialog = ProgressDialog.show(PhotoPickerActivity.this, null, "loading...");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            mFolderMap = PhotoUtils.getPhotos(getApplicationContext());
            return null;
        }

        @Override
        protected void onPostExecute(Object params) {
            getPhotosSuccess();
        }
    };

    private void getPhotosSuccess() {
        // Requires the map to hold a key equal to the localized str_total_photo string; otherwise
        // get returns null here. The folder's own list is sorted in place and then copied into
        // mPhotoLists.
        List<Photo> photos = mFolderMap.get(getString(R.string.str_total_photo)).getPhotoList();
        Collections.sort(photos, new Utils.PhotoSort());
        mPhotoLists.addAll(photos);

        mProgressDialog.dismiss();

        mPhotoAdapter = new PhotoAdapter(getApplicationContext(), mPhotoLists);

        if(getIntent() != null){

            mPhotoAdapter.setSelectMode(getIntent().getIntExtra(PHOTO_TYPE_MODE, MODE_SINGLE));
            // Single mode hides the select button because a tap returns at once, and it honours
            // CAMERA_SHOW_MODE. Multi mode always shows the camera tile and keeps the button.
            if(getIntent().getIntExtra(PHOTO_TYPE_MODE, MODE_SINGLE) == MODE_SINGLE){
                if(getIntent().getIntExtra(CAMERA_SHOW_MODE, CAMERA_VISIBLE) == CAMERA_VISIBLE){
                    mPhotoAdapter.setIsShowCamera(true);
                }else{
                    mPhotoAdapter.setIsShowCamera(false);
                }
                rl_select_button_layout.setVisibility(View.GONE);
            }else{
                mPhotoAdapter.setIsShowCamera(true);
            }
        }else{

            mPhotoAdapter.setSelectMode(MODE_SINGLE);
        }


        mPhotoAdapter.setMaxNum(DEFAULT_NUM);
        mPhotoAdapter.setCurrent(mCurrentCount);
        mPhotoAdapter.setPhotoClickCallBack(this);
        mGridView.setAdapter(mPhotoAdapter);

        // Only the total-photos folder gets a fixed slot (index 0, marked selected); the others
        // follow in the key set's iteration order.
        Set<String> keys = mFolderMap.keySet();

        for (String key : keys) {

            if (getString(R.string.str_total_photo).equals(key)) {
                PhotoFolder floder = mFolderMap.get(key);
                floder.setIsSelected(true);
                mFolder.add(0, floder);
            } else {
                mFolder.add(mFolderMap.get(key));
            }
        }

        mFolderSelectAdapter = new FolderSelectAdapter(this, R.id.tv_Goods_Option_Item, mFolder);
        mFolderSelectAdapter.setDropDownViewResource(R.layout.spinner_option_item);
        mPhotoSelect.setAdapter(mFolderSelectAdapter);

        // The popup background setter is used only on Jelly Bean and later; older versions get a
        // white background on the spinner itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mPhotoSelect.setPopupBackgroundResource(R.color.color1);
        } else {
            mPhotoSelect.setBackgroundResource(android.R.color.white);
        }
        mPhotoSelect.setOnItemSelectedEvenIfUnchangedListener(this);
        mGridView.setOnItemClickListener(this);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


        LogManager.getInstance().d(TAG, " " + mFolder.size() + " " + mPhotoSelect.getSelectedItemPosition() + " " + (mPhotoAdapter.getCount() - 1));

        // With one folder the grid already shows the total list, so a selection changes nothing.
        if (mFolder.size() > 1) {

            // Position maps straight into mFolder because the spinner adapter was built from that
            // list. Flags on the previously selected folder are not cleared here.
            PhotoFolder floder = mFolder.get(position);
            floder.setIsSelected(true);
            mPhotoLists.clear();
            List<Photo> photos = floder.getPhotoList();
            Collections.sort(photos, new Utils.PhotoSort());
            mPhotoLists.addAll(photos);

            // The camera tile appears only on the total-photos folder and only when the caller
            // allowed it.
            if(getIntent().getIntExtra(CAMERA_SHOW_MODE, CAMERA_VISIBLE) == CAMERA_VISIBLE){

                if(getString(R.string.str_total_photo).equals(floder.getName())){
                    mPhotoAdapter.setIsShowCamera(true);
                }else{
                    mPhotoAdapter.setIsShowCamera(false);
                }
            }else{

                mPhotoAdapter.setIsShowCamera(false);
            }
            // Setting the adapter again makes the grid rebuild from the refilled mPhotoLists.
            mGridView.setAdapter(mPhotoAdapter);

            if(getIntent().getIntExtra(PHOTO_TYPE_MODE, MODE_SINGLE) != MODE_SINGLE){
                mPhotoAdapter.initTextView();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // While the camera tile is shown it occupies position 0, so a tap there opens the camera
        // instead of selecting.
        if (mPhotoAdapter.isShowCamera() && position == 0) {

            showCamera();

        } else {

            selectPhoto(mPhotoAdapter.getItem(position));
        }

    }

    private void selectPhoto(Photo photo) {

        // A null item is ignored.
        if (photo != null) {

            String path = photo.getPath();

            LogManager.getInstance().d(TAG, path);
            mSelectList.add(path);

            // In multi mode the path only accumulates, because onImageSelect later replaces
            // mSelectList with the adapter's selection.
            if(getIntent().getIntExtra(PHOTO_TYPE_MODE, MODE_SINGLE) == MODE_SINGLE){

                returnData();
            }
        }
    }

    /**
     * Returns the paths as a string ArrayList with RESULT_OK and closes the picker.
     */
    private void returnData() {

        Intent data = new Intent();
        data.putStringArrayListExtra(PICKER_RESULT, mSelectList);
        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    public void onPhotoClick() {
    }

    private void showCamera() {
        Intent getImageFromCameraIntent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        // resolveActivity is null when no app handles image capture; then nothing starts and only
        // a log line is written.
        if (getImageFromCameraIntent.resolveActivity(getPackageManager()) != null) {
            mTmpFile = OtherUtils.createFile(getApplicationContext());
            // The capture app writes the image to this file, so onActivityResult only needs the
            // file's path.
            getImageFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
            startActivityForResult(getImageFromCameraIntent, REQUEST_CAMERA);
        } else {
            LogManager.getInstance().d(TAG, "Camera Error");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {

            case REQUEST_CAMERA:

                if (resultCode == RESULT_OK) {
                    // Only a file created by showCamera in this same activity instance is
                    // returned.
                    if (mTmpFile != null) {

                        mSelectList.add(mTmpFile.getAbsolutePath());
                        returnData();
                    }
                } else {

                    // On a cancelled or failed capture the placeholder file is removed.
                    if (mTmpFile != null && mTmpFile.exists()) {

                        mTmpFile.delete();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    @OnClick(R.id.btn_ImageSelect)
    public void onImageSelect(){

        // An empty selection does nothing, and the picker stays open.
        if(mPhotoAdapter.getSelectedPhotos().size() > 0){

            mSelectList = mPhotoAdapter.getSelectedPhotos();
            returnData();
        }
    }

    /**
     * Renders folder names for the spinner. Both the closed view and each drop-down row inflate
     * spinner_option_item fresh on every call, ignoring convertView, and show
     * mFolder.get(position).getName().
     */
    public class FolderSelectAdapter extends ArrayAdapter{

        private List<PhotoFolder> mFolder;

        public FolderSelectAdapter(Context context, int textViewResourceId, List<PhotoFolder> list) {
            super(context, textViewResourceId, list);
            // Holds the same list instance as the activity's mFolder.
            mFolder = list;
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View layout;
            layout=getLayoutInflater().inflate(R.layout.spinner_option_item, parent, false);

            TextView tvGoods_Option_Item = (TextView)layout.findViewById(R.id.tv_Goods_Option_Item);
            tvGoods_Option_Item.setText(mFolder.get(position).getName());
            return layout;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent){      // 펼쳐지는 Spinner Item
            TextView tvGoods_Option_Item;
            View layout;
            layout=getLayoutInflater().inflate(R.layout.spinner_option_item, parent, false);
            tvGoods_Option_Item = (TextView)layout.findViewById(R.id.tv_Goods_Option_Item);
            tvGoods_Option_Item.setText(mFolder.get(position).getName());
            return layout;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }
    }


}
