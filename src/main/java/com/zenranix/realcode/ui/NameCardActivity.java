/*
 * Edits a name card as a list of input rows and returns it as a scene. Each row is built by index
 * from four resource arrays (title, hint, length limit, input type) and from an 11-entry list of
 * starting values. The values come from the passed scene in modify mode, or are blank for a new
 * card. The bottom button is enabled only when every required row has text. Tapping it reads the
 * rows back by the same indices, builds a scene through RealCodeDataUtil and finishes with
 * RESULT_OK. The resource arrays, arrContent and setNameCardData must all use the same row order.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.NameCardModifyAdapter;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.data.NameCardModify_Data;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.util.RealCodeDataUtil;

import java.util.ArrayList;

public class NameCardActivity extends BaseActivity {

    private Context mContext;

    @BindView(R.id.lv_namecard_modify_list)
    ListView lv_namecard_modify_list;

    @BindView(R.id.btn_createnamecard_next_step)
    Button btnCreatenamecardNextStep;

    /**
     * Clicks are handled on this layout, not on the button inside it. The button only changes its
     * label and colors.
     */
    @BindView(R.id.llo_createnamecard_next_step)
    LinearLayout lloCreatenamecardNextStep;

    @BindView(R.id.progressView)
    ProgressBar progressView;

    /* 이름명함 수정 Array */
    private String[] getStringArrNameCardModifyTitle() {
        return mContext.getResources().getStringArray(R.array.arr_namecard_modity_title);
    }

    /* 이름명함 힌트(hint) Array */
    private String[] getStringArrNameCardModifyHint() {
        return mContext.getResources().getStringArray(R.array.arr_namecard_modity_hint);
    }

    /* 이름명함 제한자 Array */
    private int[] getIntArrNameCardModifyLimit() {
        return mContext.getResources().getIntArray(R.array.arr_namecard_modity_limit);
    }

    /* 이름명함 인풋타입 Array */
    private int[] getIntArrNameCardModifyInputType() {
        return mContext.getResources().getIntArray(R.array.arr_namecard_modity_inputype);
    }


    /* 이름명함 수정 Array index */
    private String getStringArrNameCardModifyTitleItem(int index) {
        // Loads the whole resource array again on every call; an index past its length throws
        // ArrayIndexOutOfBoundsException.
        return mContext.getResources().getStringArray(R.array.arr_namecard_modity_title)[index];
    }

    /* 이름명함 힌트(hint) Array index */
    private String getStringArrNameCardModifyHintItem(int index) {
        return mContext.getResources().getStringArray(R.array.arr_namecard_modity_hint)[index];
    }

    /* 이름명함 제한자 Array index */
    private int getIntArrNameCardModifyLimitItem(int index) {
        return mContext.getResources().getIntArray(R.array.arr_namecard_modity_limit)[index];
    }

    /* 이름명함 인풋타입 Array index */
    private int getIntArrNameCardModifyInputTypeItem(int index) {
        return mContext.getResources().getIntArray(R.array.arr_namecard_modity_inputype)[index];
    }



    private NameCardModifyAdapter mNameCardModifyAdapter;

    private RequestQueue mVolleyQueue;

    /**
     * Rows are ordered title, name, English name, company, position, mobile, email, tel, fax,
     * address, url. This differs from the declaration order here, so follow arrContent.
     */
    private String mTitle, mName, mEnName, mCompName, mSpotPosition, mTel, mEmail, mMobile, mFax, mAddress, mUrl;

    /**
     * Starting text for each row, by row index.
     */
    ArrayList<String> arrContent;

    String mQrkey;

    private REALCODE_SCENES mRealCode_Scenes;


    private boolean isModify = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namecard_modify);
        ButterKnife.bind(this);
        mContext = this;
        mVolleyQueue = Volley.newRequestQueue(mContext);
        mVolleyQueue.start();

        setTitle(getResources().getString(R.string.str_namecard));
        /* 뒤로가기 */
        setTitleRightButtonVisible(false);
        setTitleLeftButtonVisible(true);
        setTitleLeftButton(R.drawable.nav_back, this);
        setProgressVisibility(false);

        // The button is labelled for modifying and starts disabled. Only the modify path can
        // enable it in onCreate.
        setTextBtnCreatenamecardNextStep(getString(R.string.str_modify));
        setStateBtnCreatenamecardNextStep(false);

        getIntentData();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llTitleLeft:
            case R.id.btnTitleLeft:
                setResult(RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            // With no extras, neither initData runs, so the list gets no adapter and no rows.
            isModify = getIntent().getExtras().getBoolean("ISMODIFY", false);
            if (isModify) {
                // Modify mode expects a scene here, since initData reads its fields without a null
                // check.
                mRealCode_Scenes = (REALCODE_SCENES) getIntent().getExtras().getSerializable("SCENESRESPONSE");
                initData(mRealCode_Scenes);
            } else {
                initData();
            }
        }
    }

    private void initData(REALCODE_SCENES realcode_scenes) {
        mTitle = realcode_scenes.title;
        mCompName = realcode_scenes.company;
        mName = realcode_scenes.korname;
        mEnName = realcode_scenes.engname;
        mMobile = realcode_scenes.phone;
        mEmail = realcode_scenes.email;
        mTel = realcode_scenes.tel;
        mFax = realcode_scenes.fax;
        mAddress = realcode_scenes.address;
        mUrl = realcode_scenes.url;
        mSpotPosition = realcode_scenes.position;

        arrContent = new ArrayList<>();
        mNameCardModifyAdapter = new NameCardModifyAdapter(mContext);
        lv_namecard_modify_list.setAdapter(mNameCardModifyAdapter);

        // Concatenating with "" turns a null field into the text "null". For example, a scene with
        // no fax shows "null" in the fax row.
        arrContent.add("" + mTitle);
        arrContent.add("" + mName);
        arrContent.add("" + mEnName);
        arrContent.add("" + mCompName);
        arrContent.add("" + mSpotPosition);
        arrContent.add("" + mMobile);
        arrContent.add("" + mEmail);
        arrContent.add("" + mTel);
        arrContent.add("" + mFax);
        arrContent.add("" + mAddress);
        arrContent.add("" + mUrl);

        // The loop runs over the title array's length but indexes arrContent and the other three
        // arrays with the same i. The title array must have no more than 11 entries, and the
        // others at least as many as it has.
        for (int i = 0; i < getStringArrNameCardModifyTitle().length; i++) {
            // Rows 2 (English name) and 10 (url) are created with needCheck false, so isComplete
            // lets them stay empty.
            if ((i != 2) && (i != 10)) {
                mNameCardModifyAdapter.add(new NameCardModify_Data(getStringArrNameCardModifyTitleItem(i), getStringArrNameCardModifyHintItem(i), arrContent.get(i), getIntArrNameCardModifyLimitItem(i), true, getIntArrNameCardModifyInputTypeItem(i)));
            } else {
                mNameCardModifyAdapter.add(new NameCardModify_Data(getStringArrNameCardModifyTitleItem(i), getStringArrNameCardModifyHintItem(i), arrContent.get(i), getIntArrNameCardModifyLimitItem(i), false, getIntArrNameCardModifyInputTypeItem(i)));
            }
        }

        mNameCardModifyAdapter.notifyDataSetChanged();


        // An existing card that already fills every required row can be submitted at once.
        if (isComplete()) {
            setStateBtnCreatenamecardNextStep(true);
        } else {
            setStateBtnCreatenamecardNextStep(false);
        }

    }


    /**
     * Builds the same rows as the modify path, but every starting value is "", and the button is
     * left disabled.
     */
    private void initData() {
        mTitle = "";
        mCompName = "";
        mName = "";
        mEnName = "";
        mMobile = "";
        mEmail = "";
        mTel = "";
        mFax = "";
        mAddress = "";
        mUrl = "";
        mSpotPosition = "";
        arrContent = new ArrayList<>();
        mNameCardModifyAdapter = new NameCardModifyAdapter(mContext);
        lv_namecard_modify_list.setAdapter(mNameCardModifyAdapter);

        arrContent.add("" + mTitle);
        arrContent.add("" + mName);
        arrContent.add("" + mEnName);
        arrContent.add("" + mCompName);
        arrContent.add("" + mSpotPosition);
        arrContent.add("" + mMobile);
        arrContent.add("" + mEmail);
        arrContent.add("" + mTel);
        arrContent.add("" + mFax);
        arrContent.add("" + mAddress);
        arrContent.add("" + mUrl);

        for (int i = 0; i < getStringArrNameCardModifyTitle().length; i++) {
            if ((i != 2) && (i != 10)) {
                mNameCardModifyAdapter.add(new NameCardModify_Data(getStringArrNameCardModifyTitleItem(i), getStringArrNameCardModifyHintItem(i), arrContent.get(i), getIntArrNameCardModifyLimitItem(i), true, getIntArrNameCardModifyInputTypeItem(i)));
            } else {
                mNameCardModifyAdapter.add(new NameCardModify_Data(getStringArrNameCardModifyTitleItem(i), getStringArrNameCardModifyHintItem(i), arrContent.get(i), getIntArrNameCardModifyLimitItem(i), false, getIntArrNameCardModifyInputTypeItem(i)));
            }
        }
        mNameCardModifyAdapter.notifyDataSetChanged();
    }


    private void setNameCardData() {
        // Reads the rows back by fixed index, in the same order as arrContent. The "" + converts
        // each row's text to a String.
        mTitle = "" + mNameCardModifyAdapter.getItem(0).getText();
        mName = "" + mNameCardModifyAdapter.getItem(1).getText();
        mEnName = "" + mNameCardModifyAdapter.getItem(2).getText();
        mCompName = "" + mNameCardModifyAdapter.getItem(3).getText();
        mSpotPosition = "" + mNameCardModifyAdapter.getItem(4).getText();
        mMobile = "" + mNameCardModifyAdapter.getItem(5).getText();
        mEmail = "" + mNameCardModifyAdapter.getItem(6).getText();
        mTel = "" + mNameCardModifyAdapter.getItem(7).getText();
        mFax = "" + mNameCardModifyAdapter.getItem(8).getText();
        mAddress = "" + mNameCardModifyAdapter.getItem(9).getText();
        mUrl = "" + mNameCardModifyAdapter.getItem(10).getText();
    }

    public void setTextBtnCreatenamecardNextStep(String name) {
        btnCreatenamecardNextStep.setText(name);
    }

    /**
     * Enabling attaches mOnClick to the layout; disabling removes it, so taps on the disabled
     * button do nothing.
     */
    public void setStateBtnCreatenamecardNextStep(boolean state) {
        if (state) {
            btnCreatenamecardNextStep.setBackgroundColor(getResources().getColor(R.color.color9));
            btnCreatenamecardNextStep.setTextColor(getResources().getColor(R.color.color1));
            lloCreatenamecardNextStep.setOnClickListener(mOnClick);
        } else {
            btnCreatenamecardNextStep.setBackgroundColor(getResources().getColor(R.color.color19));
            btnCreatenamecardNextStep.setTextColor(getResources().getColor(R.color.color22));
            lloCreatenamecardNextStep.setOnClickListener(null);
        }
    }

    View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Checks completeness again when tapped, because rows can be edited after the button
            // was enabled.
            if (isComplete()) {
                setNameCardData();
                final REALCODE_SCENES item = RealCodeDataUtil.makeRealcodeScenesData_NameCard(mTitle, mName, mEnName, mCompName, mSpotPosition, mTel, mEmail, mMobile, mFax, mAddress, mUrl);
                setResult(RESULT_OK, new Intent().putExtra("SCENESRESPONSE", item));
                finish();
            } else {
                // An incomplete form only writes a log line; the screen stays open.
                KLog.i("빈칸입력해주세요.");
            }
        }
    };


    @Override
    public void onBackPressed() {
        // Hardware back leaves with RESULT_CANCELED, the same as the title-bar arrow.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        if (mVolleyQueue != null) {
            // A filter that always returns true cancels every queued request before the queue
            // stops.
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {

                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });

            mVolleyQueue.stop();
        }

        setProgressVisibility(false);

        super.onDestroy();
    }

    private void setProgressVisibility(boolean state) {
        if (progressView != null) {
            if (state) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the bar's layout space, so other views do not shift when it is
                // toggled.
                progressView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public boolean isComplete() {
        boolean isComplete = true;
        // Stops at the first required row with zero-length text. For example, if only rows 2 and
        // 10 are empty, this returns true. It relies on the adapter that initData creates.
        for (int i = 0; i < mNameCardModifyAdapter.getArrNameCardModify_Data().size(); i++) {
            if (mNameCardModifyAdapter.getItem(i).isNeedCheck() && mNameCardModifyAdapter.getItem(i).getText().length() == 0) {
                isComplete = false;
                break;
            }
        }
        return isComplete;
    }


}
