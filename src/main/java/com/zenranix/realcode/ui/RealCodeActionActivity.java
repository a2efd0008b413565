/*
 * Edits one action of a scanner data record. The screen receives a SCANNER_DATA and a scene type
 * through the launching Intent. It fills the title from the first frame's first action and the
 * type-specific fields from the first scene, then shows only the input section that type uses.
 * Tapping the complete area runs RealCodeDataUtil's action builder and then its scenes builder on
 * the same SCANNER_DATA, and returns it as RESULT_OK under the same "SCANNERDATA" key. Back, or
 * the title's left button, returns RESULT_CANCELED with no data. The type string read once in
 * getIntentData drives both the layout and the builders.
 */
package com.zenranix.realcode.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.response.data.SCANNER_DATA;
import com.zenranix.realcode.util.RealCodeDataUtil;
import com.zenranix.realcode.widget.CustomEditTextAddDelButton;

public class RealCodeActionActivity extends BaseActivity {

    @BindView(R.id.llo_realcode_make_title)
    LinearLayout lloRealcodeMakeTitle;
    @BindView(R.id.et_realcode_make_title)
    CustomEditTextAddDelButton etRealcodeMakeTitle;
    @BindView(R.id.llo_realcode_make_call_tel)
    LinearLayout lloRealcodeMakeCallTel;
    @BindView(R.id.et_realcode_make_call_tel)
    CustomEditTextAddDelButton etRealcodeMakeCallTel;
    @BindView(R.id.llo_realcode_make_phoneboook_name)
    LinearLayout lloRealcodeMakePhoneboookName;
    @BindView(R.id.et_realcode_make_phoneboook_name)
    CustomEditTextAddDelButton etRealcodeMakePhoneboookName;
    @BindView(R.id.llo_realcode_make_phoneboook_tel)
    LinearLayout lloRealcodeMakePhoneboookTel;
    @BindView(R.id.et_realcode_make_phoneboook_tel)
    CustomEditTextAddDelButton etRealcodeMakePhoneboookTel;
    @BindView(R.id.llo_realcode_make_phoneboook_fax)
    LinearLayout lloRealcodeMakePhoneboookFax;
    @BindView(R.id.et_realcode_make_phoneboook_fax)
    CustomEditTextAddDelButton etRealcodeMakePhoneboookFax;
    @BindView(R.id.llo_realcode_make_phoneboook_company)
    LinearLayout lloRealcodeMakePhoneboookCompany;
    @BindView(R.id.et_realcode_make_phoneboook_company)
    CustomEditTextAddDelButton etRealcodeMakePhoneboookCompany;
    @BindView(R.id.llo_realcode_make_link_url)
    LinearLayout lloRealcodeMakeLinkUrl;
    @BindView(R.id.et_realcode_make_link_url)
    CustomEditTextAddDelButton etRealcodeMakeLinkUrl;
    /**
     * Section containers that setVisibleView shows or hides as a group; the call section also
     * serves the SMS type.
     */
    @BindView(R.id.v_realcode_make_call)
    View ViewRealcodeMakeCall;
    @BindView(R.id.v_realcode_make_link)
    View ViewRealcodeMakeLink;
    @BindView(R.id.v_realcode_make_phonebook)
    View ViewRealcodeMakePhoneBook;
    @BindView(R.id.llo_complete)
    LinearLayout lloComplete;
    @BindView(R.id.btn_complete)
    Button btnComplete;


    private Context mContext;
    private boolean isModify = false;

    //intent data
    private SCANNER_DATA mScanner_data;
    /**
     * Scene type from the "SCENESTYPE" extra, matched against CALL, PHONEBOOK, LINK, SMS, BOOKMARK
     * and KAKAO; the same value picks the visible section in initView and the builders on
     * completion.
     */
    private String mActionType = "";


    /**
     * Each setter below prepends "" so the argument goes in as a String; callers pass "" in place
     * of null, since concatenating null would put the text "null" in the field.
     */
    private void setTextetRealcodeMakeTitle(String title) {
        etRealcodeMakeTitle.setText("" + title);
    }

    private void setTextetRealcodeMakeCallTel(String tel) {
        etRealcodeMakeCallTel.setText("" + tel);
    }

    private void setTextetRealcodeMakePhoneboookName(String name) {
        etRealcodeMakePhoneboookName.setText("" + name);
    }

    private void setTextetRealcodeMakePhoneboookTel(String tel) {
        etRealcodeMakePhoneboookTel.setText("" + tel);
    }

    private void setTextetRealcodeMakePhoneboookFax(String fax) {
        etRealcodeMakePhoneboookFax.setText("" + fax);
    }

    private void setTextetRealcodeMakePhoneboookCompany(String company) {
        etRealcodeMakePhoneboookCompany.setText("" + company);
    }

    private void setTextetRealcodeMakeLinkUrl(String url) {
        etRealcodeMakeLinkUrl.setText("" + url);
    }

    /**
     * Maps a section code to visibility: 1 shows the call section, 2 the phonebook section and 3
     * the link section, while 4 and 5 hide all three so only the title stays editable. Any other
     * code leaves visibility as it was. For example, initView passes 1 for both CALL and SMS, so
     * an SMS number is edited in the call number field.
     */
    private void setVisibleView(int type) {
        switch (type) {
            case 1:
                setVisibleViewRealcodeMakeCall(true);
                setVisibleViewRealcodeMakePhoneBook(false);
                setVisibleViewRealcodeMakeLink(false);
                break;
            case 2:
                setVisibleViewRealcodeMakeCall(false);
                setVisibleViewRealcodeMakePhoneBook(true);
                setVisibleViewRealcodeMakeLink(false);
                break;
            case 3:
                setVisibleViewRealcodeMakeCall(false);
                setVisibleViewRealcodeMakePhoneBook(false);
                setVisibleViewRealcodeMakeLink(true);
                break;
            case 4:
                setVisibleViewRealcodeMakeCall(false);
                setVisibleViewRealcodeMakePhoneBook(false);
                setVisibleViewRealcodeMakeLink(false);
                break;
            case 5:
                setVisibleViewRealcodeMakeCall(false);
                setVisibleViewRealcodeMakePhoneBook(false);
                setVisibleViewRealcodeMakeLink(false);
                break;
        }
    }

    private void setVisibleViewRealcodeMakeCall(boolean bool) {
        if (bool) {
            ViewRealcodeMakeCall.setVisibility(View.VISIBLE);
        } else {
            ViewRealcodeMakeCall.setVisibility(View.GONE);
        }
    }

    private void setVisibleViewRealcodeMakePhoneBook(boolean bool) {
        if (bool) {
            ViewRealcodeMakePhoneBook.setVisibility(View.VISIBLE);
        } else {
            ViewRealcodeMakePhoneBook.setVisibility(View.GONE);
        }
    }

    private void setVisibleViewRealcodeMakeLink(boolean bool) {
        if (bool) {
            ViewRealcodeMakeLink.setVisibility(View.VISIBLE);
        } else {
            ViewRealcodeMakeLink.setVisibility(View.GONE);
        }
    }


    /**
     * Switches the complete area between two looks. The active look has this activity as its click
     * listener; the dimmed look has no listener, so taps on it do nothing and onClick never sees
     * llo_complete.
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
     * Passes the current title text to the RealCodeDataUtil action builder for the type. KAKAO
     * goes to the Share builder, and an unrecognized type falls through to the Call builder.
     */
    private void makeRealCodeActionData(String type) {
        switch (type) {
            case "CALL":
                RealCodeDataUtil.makeRealcodeActionData_Call(mScanner_data,
                        etRealcodeMakeTitle.getText().toString() == null ? "" : etRealcodeMakeTitle.getText().toString());
                break;
            case "PHONEBOOK":
                RealCodeDataUtil.makeRealcodeActionData_PhoneBook(mScanner_data,
                        etRealcodeMakeTitle.getText().toString() == null ? "" : etRealcodeMakeTitle.getText().toString());
                break;
            case "LINK":
                RealCodeDataUtil.makeRealcodeActionData_Link(mScanner_data,
                        etRealcodeMakeTitle.getText().toString() == null ? "" : etRealcodeMakeTitle.getText().toString());
                break;
            case "SMS":
                RealCodeDataUtil.makeRealcodeActionData_SMS(mScanner_data,
                        etRealcodeMakeTitle.getText().toString() == null ? "" : etRealcodeMakeTitle.getText().toString());
                break;
            case "BOOKMARK":
                RealCodeDataUtil.makeRealcodeActionData_BookMark(mScanner_data,
                        etRealcodeMakeTitle.getText().toString() == null ? "" : etRealcodeMakeTitle.getText().toString());
                break;
            case "KAKAO":
                RealCodeDataUtil.makeRealcodeActionData_Share(mScanner_data,
                        etRealcodeMakeTitle.getText().toString() == null ? "" : etRealcodeMakeTitle.getText().toString());
                break;
            default:
                RealCodeDataUtil.makeRealcodeActionData_Call(mScanner_data,
                        etRealcodeMakeTitle.getText().toString() == null ? "" : etRealcodeMakeTitle.getText().toString());
                break;
        }
    }

    /**
     * Passes the type's input fields to the RealCodeDataUtil scenes builder. CALL and SMS both
     * read the call number field, PHONEBOOK reads name, tel, fax and company in that order, and
     * LINK reads the URL. BOOKMARK and KAKAO take no field input, and unknown types are built as
     * CALL, matching makeRealCodeActionData.
     */
    private void makeRealCodeScenesData(String type) {
        switch (type) {
            case "CALL":
                RealCodeDataUtil.makeRealcodeScenesData_Call(mScanner_data,
                        etRealcodeMakeCallTel.getText().toString() == null ? "" : etRealcodeMakeCallTel.getText().toString());
                break;
            case "PHONEBOOK":
                RealCodeDataUtil.makeRealcodeScenesData_PhoneBook(mScanner_data,
                        etRealcodeMakePhoneboookName.getText().toString() == null ? "" : etRealcodeMakePhoneboookName.getText().toString(),
                        etRealcodeMakePhoneboookTel.getText().toString() == null ? "" : etRealcodeMakePhoneboookTel.getText().toString(),
                        etRealcodeMakePhoneboookFax.getText().toString() == null ? "" : etRealcodeMakePhoneboookFax.getText().toString(),
                        etRealcodeMakePhoneboookCompany.getText().toString() == null ? "" : etRealcodeMakePhoneboookCompany.getText().toString());
                break;
            case "LINK":
                RealCodeDataUtil.makeRealcodeScenesData_Link(mScanner_data,
                        etRealcodeMakeLinkUrl.getText().toString() == null ? "" : etRealcodeMakeLinkUrl.getText().toString());
                break;
            case "SMS":
                RealCodeDataUtil.makeRealcodeScenesData_SMS(mScanner_data,
                        etRealcodeMakeCallTel.getText().toString() == null ? "" : etRealcodeMakeCallTel.getText().toString());
                break;
            case "BOOKMARK":
                RealCodeDataUtil.makeRealcodeScenesData_BookMark(mScanner_data);
                break;
            case "KAKAO":
                RealCodeDataUtil.makeRealcodeScenesData_Share(mScanner_data);
                break;
            default:
                RealCodeDataUtil.makeRealcodeScenesData_Call(mScanner_data,
                        etRealcodeMakeCallTel.getText().toString() == null ? "" : etRealcodeMakeCallTel.getText().toString());
                break;
        }
    }

    /**
     * Runs the action builder before the scenes builder and returns the same mScanner_data object
     * both received, so edits reach the result only through changes made to that object.
     */
    private SCANNER_DATA makeRealCodeSannerData() {
        makeRealCodeActionData(mActionType);
        makeRealCodeScenesData(mActionType);
        return mScanner_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realcode_action);
        // Binding must follow setContentView so the ids resolve against this layout; getIntentData
        // below needs the bound fields to show values.
        ButterKnife.bind(this);

        mContext = this;

        setTitleRightButtonVisible(false);
        setTitleLeftButtonVisible(true);
        // The activity itself listens for the back button, which is handled by the llTitleLeft and
        // btnTitleLeft cases in onClick.
        setTitleLeftButton(R.drawable.nav_back, this);

        getIntentData();

        lloComplete.setOnClickListener(this);
        // Starts in the active state, so the user can complete without editing any field.
        setStateBtnComplete(true);
    }


    /**
     * Reads the record and the type, and fills the form only when the Intent carries extras;
     * without them nothing is filled and mScanner_data stays null.
     */
    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            mScanner_data = (SCANNER_DATA) getIntent().getExtras().getSerializable("SCANNERDATA");
            mActionType = getIntent().getExtras().getString("SCENESTYPE");
            initView(mActionType);
        }
    }

    /**
     * Requires mScanner_data with at least one frame holding at least one action. The CALL,
     * PHONEBOOK, LINK and SMS types also need at least one scene, since index 0 is read from each
     * array. Null string fields are shown as empty text. A type outside the six cases fills only
     * the title and leaves the screen title and sections unchanged.
     */
    private void initView(String type) {
        setTextetRealcodeMakeTitle(mScanner_data.frames[0].actions[0].title == null ? "" : mScanner_data.frames[0].actions[0].title);
        switch (type) {
            case "CALL":
                setTitle(getResources().getString(R.string.str_call));
                setVisibleView(1);
                setTextetRealcodeMakeCallTel(mScanner_data.scenes[0].tel == null ? "" : mScanner_data.scenes[0].tel);
                break;
            case "PHONEBOOK":
                setTitle(getResources().getString(R.string.str_add_phone));
                setVisibleView(2);
                // The name field shows scenes[0].korname, and the scenes builder later receives
                // the edited name as its second argument.
                setTextetRealcodeMakePhoneboookName(mScanner_data.scenes[0].korname == null ? "" : mScanner_data.scenes[0].korname);
                setTextetRealcodeMakePhoneboookTel(mScanner_data.scenes[0].tel == null ? "" : mScanner_data.scenes[0].tel);
                setTextetRealcodeMakePhoneboookFax(mScanner_data.scenes[0].fax == null ? "" : mScanner_data.scenes[0].fax);
                setTextetRealcodeMakePhoneboookCompany(mScanner_data.scenes[0].company == null ? "" : mScanner_data.scenes[0].company);
                break;
            case "LINK":
                setTitle(getResources().getString(R.string.str_link));
                setVisibleView(3);
                setTextetRealcodeMakeLinkUrl(mScanner_data.scenes[0].url == null ? "" : mScanner_data.scenes[0].url);
                break;
            case "SMS":
                setTitle(getResources().getString(R.string.str_sms));
                setVisibleView(1);
                setTextetRealcodeMakeCallTel(mScanner_data.scenes[0].tel == null ? "" : mScanner_data.scenes[0].tel);
                break;
            case "BOOKMARK":
                setTitle(getResources().getString(R.string.str_book));
                setVisibleView(4);
                break;
            case "KAKAO":
                setTitle(getResources().getString(R.string.str_share_kakao));
                setVisibleView(5);
                break;
        }
    }

    /**
     * The system back key ends the screen as cancelled, the same result as the title's left
     * button, so the caller gets no data back.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Both title ids are handled because a tap may land on the title's left container or on its
     * button; other ids are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llTitleLeft:
            case R.id.btnTitleLeft:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            case R.id.llo_complete:
                // The builders run only here, at completion, so the returned record reflects the
                // field text at the moment of the tap.
                setResult(Activity.RESULT_OK, new Intent().putExtra("SCANNERDATA", makeRealCodeSannerData()));
                finish();
                break;
        }
    }

}
