/*
 * Runs the form that creates the user's name card and is also the base its edit screen extends. A
 * click on the profile image opens a single-photo picker, and the picked file is uploaded on a
 * background task. The returned url is kept in mNameCard.etc1 and shown. The plus button in the
 * title bar checks the name, then posts the form fields with mNameCard's logo, etc1, etc2 and
 * cardtype to mSaveUrl through this screen's own Volley queue. The subclass changes only mSaveUrl
 * and mNameCard, so both are protected and read at save time, not fixed at creation.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.CREATE_NAMECARD_RESPONSE;
import com.zenranix.realcode.response.UPLOADER_RESPONSE;
import com.zenranix.realcode.response.data.NAMECARD_DATA;
import com.zenranix.realcode.rest.FileUploader;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Creates the user's own name card. On success its key, name, company, department, position and
 * profile image go into the preferences the main screen reads.
 */
public class PlusNameCardActivity extends BaseActivity {

    /**
     * ButterKnife.bind fills these in onCreate; of the form rows, only the EditText fields are
     * read, on save here and when loading in the subclass.
     */
    @BindView(R.id.tv_name) TextView tv_name;
    @BindView(R.id.et_name) EditText et_name;
    @BindView(R.id.ll_name) LinearLayout ll_name;
    @BindView(R.id.tv_company) TextView tv_company;
    @BindView(R.id.et_company) EditText et_company;
    @BindView(R.id.ll_company) LinearLayout ll_company;
    @BindView(R.id.tv_department) TextView tv_department;
    @BindView(R.id.et_department) EditText et_department;
    @BindView(R.id.ll_department) LinearLayout ll_department;
    @BindView(R.id.tv_position) TextView tv_position;
    @BindView(R.id.et_position) EditText et_position;
    @BindView(R.id.ll_position) LinearLayout ll_position;
    @BindView(R.id.tv_mobile) TextView tv_mobile;
    @BindView(R.id.et_mobile) EditText et_mobile;
    @BindView(R.id.ll_mobile) LinearLayout ll_mobile;
    @BindView(R.id.tv_tel) TextView tv_tel;
    @BindView(R.id.et_tel) EditText et_tel;
    @BindView(R.id.ll_tel) LinearLayout ll_tel;
    @BindView(R.id.tv_fax) TextView tv_fax;
    @BindView(R.id.et_fax) EditText et_fax;
    @BindView(R.id.ll_fax) LinearLayout ll_fax;
    @BindView(R.id.tv_email) TextView tv_email;
    @BindView(R.id.et_email) EditText et_email;
    @BindView(R.id.ll_email) LinearLayout ll_email;
    @BindView(R.id.tv_address) TextView tv_address;
    @BindView(R.id.et_address) EditText et_address;
    @BindView(R.id.ll_address) LinearLayout ll_address;
    @BindView(R.id.tv_homepage) TextView tv_homepage;
    @BindView(R.id.et_homepage) EditText et_homepage;
    @BindView(R.id.ll_homepage) LinearLayout ll_homepage;
    @BindView(R.id.namecard_scroll) ScrollView mScrollView;
    @BindView(R.id.ac_namecard_img_profile) ImageView iv_profile;

    protected Context mContext;
    /**
     * Each screen has its own queue, which onDestroy cancels and stops so no response reaches a
     * closed activity.
     */
    protected RequestQueue mVolleyQueue;
    /**
     * The subclass replaces this object wholesale with the loaded card, so the card's extra fields
     * are sent back unchanged on save.
     */
    protected NAMECARD_DATA mNameCard = new NAMECARD_DATA(); // logo, etc1 (profile image), etc2, cardtype
    /**
     * The url is read only when the request is built, so a subclass may change it any time before
     * the user saves.
     */
    protected String mSaveUrl = Constants.NameCard_URI.NAMECARD_URI_CREATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_namecard);
        // Must follow setContentView, because binding looks the views up in the layout that was
        // just set.
        ButterKnife.bind(this);
        mContext = this;
        mVolleyQueue = Volley.newRequestQueue(mContext);
        mVolleyQueue.start();

        setTitle(getResources().getString(R.string.str_namecard));
        // This activity is the click listener for both title buttons and the profile image, and
        // onClick handles all of them.
        setTitleLeftButton(R.drawable.nav_back, this);
        setTitleRightButton(R.drawable.nav_plus, this);
        iv_profile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the title area and the button inside it carry ids, so a tap on either one
            // counts as the same action.
            case R.id.llTitleLeft:
            case R.id.btnTitleLeft:
                finish();
                break;
            case R.id.llTitleRight:
            case R.id.btnTitleRight:
                saveNameCard();
                break;
            case R.id.ac_namecard_img_profile:
                // Opens the picker in single-photo mode with the camera hidden; 1900 is the
                // request code that onActivityResult matches.
                startActivityForResult(new Intent(mContext, PhotoPickerActivity.class)
                        .putExtra(PhotoPickerActivity.PHOTO_TYPE_MODE, PhotoPickerActivity.MODE_SINGLE)
                        .putExtra(PhotoPickerActivity.CAMERA_SHOW_MODE, PhotoPickerActivity.CAMERA_DISABLE), 1900);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1900 && resultCode == RESULT_OK) {
            // Only the first path is uploaded, and an empty list does nothing.
            ArrayList<String> picList = data.getStringArrayListExtra(PhotoPickerActivity.PICKER_RESULT);
            if (picList.size() > 0) {
                new UpLoadFileTask().execute(picList.get(0));
            }
        }
    }

    protected void setProfileImage() {
        // The unknown-profile drawable stands in while the image loads and if the load fails.
        Glide.with(mContext)
                .load(mNameCard.etc1)
                .placeholder(R.drawable.profile_unknown)
                .error(R.drawable.profile_unknown)
                .into(iv_profile);
    }

    private String getInput(EditText editText) {
        // Returns the raw text without trimming, so a name made only of spaces passes the empty
        // check.
        return editText.getText().toString();
    }

    private void saveNameCard() {
        // The name is the only required field; the other fields may be sent as empty strings.
        if (getInput(et_name).length() == 0) {
            ApplicationClass.onShowMessage(getString(R.string.str_namecard_input_name));
            return;
        }
        mVolleyQueue.add(new RealcodeRequest<CREATE_NAMECARD_RESPONSE>(Request.Method.POST, mSaveUrl,
                POST.CreateQRNamecard(SharedPreferenceManager.getInstance().getID(), getInput(et_name), getInput(et_company),
                        getInput(et_department), getInput(et_position), getInput(et_mobile), getInput(et_tel), getInput(et_fax),
                        getInput(et_email), getInput(et_address), getInput(et_homepage),
                        mNameCard.logo, mNameCard.etc1, mNameCard.etc2, mNameCard.cardtype),
                CREATE_NAMECARD_RESPONSE.class,
                new Response.Listener<CREATE_NAMECARD_RESPONSE>() {
                    @Override
                    public void onResponse(CREATE_NAMECARD_RESPONSE response) {
                        // The server returns the new card's QR key as data.
                        SharedPreferenceManager.getInstance().setNamecardQRkey(response.data);
                        // Fields are read from the form again when the response arrives, so any
                        // edits typed while the request was out are the ones stored.
                        SharedPreferenceManager.getInstance().setNamecardMyName(getInput(et_name));
                        SharedPreferenceManager.getInstance().setNamecardMyCompany(getInput(et_company));
                        SharedPreferenceManager.getInstance().setNamecardMyDepart(getInput(et_department));
                        SharedPreferenceManager.getInstance().setNamecardMyPosition(getInput(et_position));
                        SharedPreferenceManager.getInstance().setNamecardMyProfileImg(mNameCard.etc1);
                        ApplicationClass.onShowMessage(getString(R.string.str_modify_complete));
                        // The screen closes only on success, which leaves the form filled for
                        // another try after an error.
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ApplicationClass.onNetworkErrorMessage(error);
                    }
                }
        ));
    }

    /**
     * Uploads the picked picture as RealCodeActivity uploads scene images (FileUploader); its url
     * becomes etc1.
     */
    private class UpLoadFileTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... paths) {
            try {
                // Runs off the main thread; an IOException from the read or the upload becomes
                // null.
                return FileUploader.upload(new FileInputStream(paths[0]));
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            if (s != null) {
                // Runs on the main thread, so it may update mNameCard and the view; the upload
                // reply is JSON, and only its url field is kept.
                mNameCard.etc1 = new Gson().fromJson(s, UPLOADER_RESPONSE.class).url;
                setProfileImage();
            } else {
                ApplicationClass.onShowMessage(getString(R.string.str_network_communication_error));
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mVolleyQueue != null) {
            // A filter that accepts every request cancels all pending ones, so none of their
            // listeners run after the screen is gone.
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mVolleyQueue.stop();
        }
        super.onDestroy();
    }
}
