/*
 * Edits one scene of type YOUTUBE, IMG or VOD and hands it back to the caller. The scene and its
 * type arrive as the "SCENESRESPONSE" and "SCENESTYPE" extras; initView shows only the matching
 * input section and fills it. For IMG, a new picture comes from PhotoPickerActivity through
 * request 1900. The complete action writes the title and the type-specific value into the same
 * scene object and returns it as the activity result, while back and the left title button return
 * RESULT_CANCELED.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.util.RealCodeDataUtil;
import com.zenranix.realcode.widget.CustomEditTextAddDelButton;

import java.util.ArrayList;

public class RealCodeScenesActivity extends BaseActivity {

    /** Youtube Tab Layout */
    @BindView(R.id.v_realcode_make_youtube) View ViewRealcodeMakeYouTube; // Youtube Tab Layout
    /** Image Tab Layout */
    @BindView(R.id.v_realcode_make_img) View ViewRealcodeMakeImg; // Image Tab Layout
    /** VOD Tab Layout */
    @BindView(R.id.v_realcode_make_vod) View ViewRealcodeMakeVod; // VOD Tab Layout

    @BindView(R.id.et_realcode_make_scenes_title) CustomEditTextAddDelButton etRealcodeMakeScenesTitle;	// 시나리오 제목 EditText		// Scenes Title EditText

    @BindView(R.id.et_realcode_make_youtube_id) CustomEditTextAddDelButton etRealcodeMakeYoutubeId;	// YouTube ID EditText
    @BindView(R.id.llo_realcode_make_youtube_id) LinearLayout lloRealcodeMakeYoutubeId;	// YouTube Layout

    @BindView(R.id.iv_realcode_make_img) ImageView ivRealcodeMakeImg;	// 이미지 View
    @BindView(R.id.btn_realcode_make_img_url)Button btnRealcodeMakeImgUrl; // 이미지 Button
    @BindView(R.id.llo_realcode_make_img_url) LinearLayout lloRealcodeMakeImgUrl; // Image Layout

    @BindView(R.id.et_realcode_make_vod_url) CustomEditTextAddDelButton etRealcodeMakeVodUrl;	// V.O.D EditText
    @BindView(R.id.llo_realcode_make_vod_url) LinearLayout lloRealcodeMakeVodUrl;

    @BindView(R.id.llo_complete) LinearLayout lloComplete;
    @BindView(R.id.btn_complete) Button btnComplete;

    @BindView(R.id.llo_realcode_make_scenes_title)LinearLayout lloRealcodeMakeScenesTitle; // Title Layout

    /**
     * Taken from the launching intent and edited in place; the same object is put into the result.
     */
    private REALCODE_SCENES mRealCode_Scenes; // 시나리오 데이터	// Scenes Data
    private boolean isModify = false; // 수정 여부		// Modify Flag

    private Context mContext;
    /**
     * Stays empty when the intent has no extras; initView then never runs, so complete stays
     * disabled and the empty type is never used.
     */
    private String mActionType = ""; // 액션 타입, YOUTUBE / IMG / VOD	// ActionType YOUTUBE / IMG / VOD

    /**
     * Starts as the scene's existing path and is replaced by the first picker result; the IMG
     * branch stores whichever it holds.
     */
    private String mImgPath= ""; // 이미지 커버 URL PATH
    /**
     * Set only after a picture is chosen; it decides whether the IMG result code is -10 or -11.
     */
    private boolean mIsChangeImg = false; // IMG 변경 유무	// IMG Change Flag

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realcode_scenes);
        ButterKnife.bind(this);

        mContext = this;

        setTitleRightButtonVisible(false); // Right TitleButton Invisible
        setTitleLeftButtonVisible(true); // Left TitleButton Visible
        setTitleLeftButton(R.drawable.nav_back,this);

        // Starts disabled, which also removes lloComplete's click listener; initView enables it
        // where the type allows.
        setStateBtnComplete(false);

        // Must run after ButterKnife.bind, because initView writes to the bound views.
        getIntentData();

        btnRealcodeMakeImgUrl.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTitleLeft:
            case R.id.btnTitleLeft:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.llo_complete:// Click Complete Button	// 완료 버튼
                makeRealCodeScenesData(mActionType);
                finish();
                break;
            case R.id.btn_realcode_make_img_url:
                startGelleryActivity();
                break;
        }
    }

    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            // When extras exist, both must be set: initView reads the scene's fields without a
            // null check, and a switch on a null type string throws NullPointerException; an
            // unknown type matches no case.
            mRealCode_Scenes = (REALCODE_SCENES) getIntent().getExtras().getSerializable("SCENESRESPONSE");
            mActionType = getIntent().getExtras().getString("SCENESTYPE");
            initView(mActionType);
        }
    }

    private void initView(String actionType) {
        switch (actionType) {
            case "YOUTUBE":
                setTitle(getResources().getString(R.string.str_youtube));// Set Title ( YOUTUBE )
                setStateBtnComplete(true);
                // Section codes: 1 YouTube, 2 image, 3 VOD.
                setVisibleView(1);
                setTextetRealcodeMakeScenesTitle(mRealCode_Scenes.title == null ? "" : mRealCode_Scenes.title);// Click YOUTUBE Scenes EditText setText( Real_Code_Scenes Title )	// YOUTUBE 텍스트 셋팅	// Scenes EditText
                setTextetRealcodeMakeYoutubeId(mRealCode_Scenes.youtubeid == null ? "" : mRealCode_Scenes.youtubeid);// Click YOUTUBE Scenes EditText setText( Real_Code_Scenes Youtube ID )
                break;
            case "IMG":
                setTitle(getResources().getString(R.string.str_img));// Set Title ( IMG )	// IMG타이틀 설정
                // An IMG scene can be completed only if it already has a path; for example, an
                // empty path keeps complete disabled until onActivityResult receives a picture.
                if (mRealCode_Scenes.path != null && !mRealCode_Scenes.path.equals("")) {// Click IMG Scenes Path
                    setStateBtnComplete(true);
                } else {
                    setStateBtnComplete(false);
                }
                setVisibleView(2);
                setTextetRealcodeMakeScenesTitle(mRealCode_Scenes.title == null ? "" : mRealCode_Scenes.title);// Click IMG Scenes EditText setText( Real_Code_Scenes Title )	// IMG 씬 에딧텍스트 설정
                mImgPath = mRealCode_Scenes.path == null ? "" : mRealCode_Scenes.path;
                setViewRealcodeMakeImg(mImgPath);// Click IMG Scenes ImageView Glide setImage ( Real_Code_Scenes Path )
                break;
            case "VOD":
                setTitle(getResources().getString(R.string.str_vod));// Set Title ( VOD )
                setStateBtnComplete(true);
                setVisibleView(3);
                setTextetRealcodeMakeScenesTitle(mRealCode_Scenes.title == null ? "" : mRealCode_Scenes.title);// Click VOD Scenes EditText setText( Real_Code_Scenes Title)	// 비디오 에딧텍스트 설정
                setTextetRealcodeMakeVod(mRealCode_Scenes.path == null ? "" : mRealCode_Scenes.path);// Click VOD Scenes EditText setText( Real_Code_Scenes Path)
                break;
        }
    }

    /**
     * Leaves exactly one of the three sections VISIBLE and the others GONE; any other code changes
     * nothing.
     */
    private void setVisibleView(int type) {
        switch (type) {
            case 1:
                setVisibleViewRealcodeMakeYouTube(true);
                setVisibleViewRealcodeMakeImg(false);
                setVisibleViewRealcodeMakeVOD(false);
                break;
            case 2:
                setVisibleViewRealcodeMakeYouTube(false);
                setVisibleViewRealcodeMakeImg(true);
                setVisibleViewRealcodeMakeVOD(false);
                break;
            case 3:
                setVisibleViewRealcodeMakeYouTube(false);
                setVisibleViewRealcodeMakeImg(false);
                setVisibleViewRealcodeMakeVOD(true);
                break;
        }
    }


    private void setVisibleViewRealcodeMakeYouTube(boolean b) {
        if (b) {
            ViewRealcodeMakeYouTube.setVisibility(View.VISIBLE);
        } else {
            ViewRealcodeMakeYouTube.setVisibility(View.GONE);
        }
    }
    private void setVisibleViewRealcodeMakeImg(boolean b) {
        if (b) {
            ViewRealcodeMakeImg.setVisibility(View.VISIBLE);
        } else {
            ViewRealcodeMakeImg.setVisibility(View.GONE);
        }
    }
    private void setVisibleViewRealcodeMakeVOD(boolean b) {
        if (b) {
            ViewRealcodeMakeVod.setVisibility(View.VISIBLE);
        } else {
            ViewRealcodeMakeVod.setVisibility(View.GONE);
        }
    }


    private void setTextetRealcodeMakeScenesTitle(String s) {
        // The empty-string prefix forces a String; a null would show as the text "null", so
        // callers pass "" in its place.
        etRealcodeMakeScenesTitle.setText("" + s);
    }

    private void setTextetRealcodeMakeYoutubeId(String s) {
        etRealcodeMakeYoutubeId.setText("" + s);
    }
    private void setTextetRealcodeMakeVod(String s) {
        etRealcodeMakeVodUrl.setText("" + s);
    }

    /**
     * Shows the default thumbnail while loading and when the path cannot be loaded.
     */
    private void setViewRealcodeMakeImg(String s) {
        Glide.with(mContext)
                .load(s)
                .placeholder(R.drawable.default_thumbnai)
                .error(R.drawable.default_thumbnai)
                .into(ivRealcodeMakeImg);
    }

    // Scenes 데이터 생성
    private void makeRealCodeScenesData(String actionType) {

        // The title is taken from the edit text for every type, before the type-specific value is
        // written.
        mRealCode_Scenes.title = etRealcodeMakeScenesTitle.getText().toString() == null ? "" : etRealcodeMakeScenesTitle.getText().toString();	// title 값 지정

        switch (actionType) {
            case "YOUTUBE":
                // For YOUTUBE, the id comes from its edit text and the result code is RESULT_OK.
                RealCodeDataUtil.makeRealcodeScenesData_YouTube(mRealCode_Scenes, etRealcodeMakeYoutubeId.getText().toString() == null ? "" : etRealcodeMakeYoutubeId.getText().toString());	//utube 시나리오 생성
                setResult(RESULT_OK, new Intent().putExtra("SCENESRESPONSE", mRealCode_Scenes));
                break;
            case "IMG":
                // For IMG, the path is the original one or the picked one, whichever mImgPath
                // holds.
                RealCodeDataUtil.makeRealcodeScenesData_Img(mRealCode_Scenes, mImgPath);
                // -10: new image picked, -11: image unchanged
                if (mIsChangeImg) {
                    // Both codes differ from RESULT_OK (-1) and RESULT_CANCELED (0), so a caller
                    // that tests only for RESULT_OK does not treat an IMG result as success.
                    setResult(-10, new Intent().putExtra("SCENESRESPONSE", mRealCode_Scenes));
                } else {
                    setResult(-11, new Intent().putExtra("SCENESRESPONSE", mRealCode_Scenes));
                }
                break;
            case "VOD":
                RealCodeDataUtil.makeRealcodeScenesData_VOD(mRealCode_Scenes, etRealcodeMakeVodUrl.getText().toString() == null ? "" : etRealcodeMakeVodUrl.getText().toString());
                setResult(RESULT_OK, new Intent().putExtra("SCENESRESPONSE", mRealCode_Scenes));
                break;
        }
    }

    /**
     * Enabling attaches this activity as lloComplete's click listener and disabling detaches it,
     * so taps are then ignored; the colors only show which state applies.
     */
    private void setStateBtnComplete(boolean isComplete) {
        if (isComplete) {
            btnComplete.setBackgroundColor(getResources().getColor(R.color.color9));
            btnComplete.setTextColor(getResources().getColor(R.color.color1));
            lloComplete.setOnClickListener(this);
        } else {
            btnComplete.setBackgroundColor(getResources().getColor(R.color.color19));
            btnComplete.setTextColor(getResources().getColor(R.color.color22));
            lloComplete.setOnClickListener(null);
        }
    }

    /**
     * Asks for a single photo with the camera option off; the answer comes back to
     * onActivityResult under request code 1900.
     */
    public void startGelleryActivity() {
        startActivityForResult(new Intent(mContext, PhotoPickerActivity.class)
                .putExtra(PhotoPickerActivity.PHOTO_TYPE_MODE, PhotoPickerActivity.MODE_SINGLE)
                .putExtra(PhotoPickerActivity.CAMERA_SHOW_MODE, PhotoPickerActivity.CAMERA_DISABLE), 1900);
    }

    @Override
    public void onBackPressed() {
        // No intent is returned, so the caller receives no scene.
        setResult(RESULT_CANCELED);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1900:
                if (resultCode == RESULT_OK) {
                    // Only the first path is used; an empty list leaves the image, the path and
                    // the complete state as they were.
                    ArrayList<String> picList = data.getStringArrayListExtra(PhotoPickerActivity.PICKER_RESULT);
                    if (picList.size() > 0) {
                        setStateBtnComplete(true);
                        KLog.i("" + picList.get(0));
                        mImgPath = picList.get(0);
                        setViewRealcodeMakeImg(mImgPath);
                        // Makes complete return the IMG result with code -10.
                        mIsChangeImg = true;
                    }
                }
                break;
        }
    }
}
