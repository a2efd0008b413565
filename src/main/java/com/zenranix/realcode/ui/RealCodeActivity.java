/*
 * Builds or edits one code record made of a title, an ordered list of content scenes and an
 * ordered list of button actions, where each action is paired with its own scene. In modify mode
 * the record is fetched by qrkey with Volley and spread into the two adapters; in create mode both
 * lists start empty. Each item is added or edited by picking a type, opening that type's editor
 * for a result, and merging what comes back at the position held in mClickPosition. Saving turns
 * the lists back into one SCANNER_RESPONSE, with content scenes first, then action scenes, and
 * frame 0 pointing to them by index. Before the record is POSTed or PUT, local images are uploaded
 * whenever isScenesImgModify is set.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.RealCodeActionsAdapter;
import com.zenranix.realcode.adapter.RealCodeScenesAdapter;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.callback.ListItemClickListener;
import com.zenranix.realcode.callback.OnStartDragListener;
import com.zenranix.realcode.callback.SimpleItemTouchHelperCallback;
import com.zenranix.realcode.data.CommonListViewDialog_Data;
import com.zenranix.realcode.data.FileUploadUnit;
import com.zenranix.realcode.dialog.CommonAlertDialog;
import com.zenranix.realcode.dialog.CommonDialogInterface;
import com.zenranix.realcode.dialog.CommonListViewDialog;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.COMMON_RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.response.UPLOADER_RESPONSE;
import com.zenranix.realcode.response.data.REALCODE_ACTION;
import com.zenranix.realcode.response.data.REALCODE_FRAMES;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.response.data.SCANNER_DATA;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.rest.FileUploader;
import com.zenranix.realcode.util.CheckRealcodeCreateLimitUtil;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.util.Utils;
import com.zenranix.realcode.widget.CustomEditTextAddDelButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;


/**
 * Screen state lives in the fields below. The add rows and the make/preview rows only react once
 * mOnClick has been attached to them.
 */
public class RealCodeActivity extends BaseActivity {

    /**
     * Sentinel kept in mClickPosition meaning "the next editor result is a new item". It is -1
     * because no adapter position can be negative.
     */
    public final static int CLICKSTATE_ADD = -1;
    public final static boolean isAdmin=true;


    @BindView(R.id.tv_realcode_title_limit)
    TextView tvRealcodeTitleLimit;
    @BindView(R.id.llo_realcode_content_add)
    LinearLayout lloRealcodeContentAdd;
    @BindView(R.id.llo_realcode_button_add)
    LinearLayout lloRealcodeButtonAdd;

    @BindView(R.id.et_realcode_title)
    CustomEditTextAddDelButton etRealcodeTitle;

    @BindView(R.id.rv_realcode_content)
    RecyclerView rvRealcodeContent;
    @BindView(R.id.rlo_no_data_content)
    RelativeLayout rloNoDataContent;

    @BindView(R.id.rv_realcode_button)
    RecyclerView rvRealcodeButton;
    @BindView(R.id.rlo_no_data_button)
    RelativeLayout rloNoDataButton;

    @BindView(R.id.llo_preview)
    LinearLayout lloPreview;
    @BindView(R.id.btn_preview)
    Button btnPreview;


    @BindView(R.id.llo_make)
    LinearLayout lloMake;
    @BindView(R.id.btn_make)
    Button btnMake;

    /**
     * Shown and hidden only through setProgressVisibility, which checks it for null first.
     */
    @BindView(R.id.progressView)
    ProgressBar progressView;

    /**
     * Holds the content scenes in display order; on save that order becomes the order of the first
     * part of the scenes array.
     */
    private RealCodeScenesAdapter mRealCodeContentAdapter;
    private ItemTouchHelper mItemTouchHelper_Content;

    /**
     * Holds the button actions; the action at index i belongs with mArrRealCodeActionScenes at
     * index i.
     */
    private RealCodeActionsAdapter mRealCodeActionsAdapter;
    private ItemTouchHelper mItemTouchHelper_Button;

    /**
     * Written just before an editor is launched (the tapped row, or CLICKSTATE_ADD from the
     * picker) and read again in addContent/addAction when the result arrives. It must therefore
     * not change while an editor is open. The content list and the button list share this one
     * field.
     */
    private int mClickPosition = CLICKSTATE_ADD;
    /**
     * Counted by hand next to the content adapter: raised in setModifyInitContentAdapter and
     * addContent, lowered in subContentCount. Save uses it as the length of frames[0].contents and
     * as the offset of action scene indexes. For example, 3 content scenes give contents {0,1,2},
     * and the first action points to scene 3.
     */
    private int mCount_Content = 0;

    /**
     * The same list object is handed to the actions adapter in initAdapter. Every add, set, swap
     * and remove must hit the same index as the matching action, or actions get saved with the
     * wrong scenes.
     */
    private ArrayList<REALCODE_SCENES> mArrRealCodeActionScenes; //버튼 액션용 씬 데이터

    /**
     * Read from the ISMODIFY extra. It decides whether the record is fetched on start, which
     * builder makes the payload, and whether sendData uses PUT or POST.
     */
    private boolean isModify = false;
    /**
     * Set by the scene editor's -10 result (a new image); -11 (image unchanged) leaves it as it is.
     * While true, saving first uploads local images.
     */
    private boolean isScenesImgModify = false;

    /**
     * Kept so that the item handler and onDestroy can dismiss the picker that is currently open.
     */
    private CommonListViewDialog mCommonListViewDialog;

    /**
     * Upload counters, both reset at the start of sendImg. The total is counted before any upload
     * starts, and each successful upload raises the sent count; when the two match, the record is
     * sent.
     */
    private int mImgSendCount = 0;
    private int mImgTotalCount = 0;

    /**
     * Set to this activity in onCreate right after binding, and used wherever a Context is needed,
     * including inner listeners.
     */
    private Context mContext;

    /**
     * Button rows: the delete view removes the row through the adapter. Any other view records the
     * position and opens the editor chosen by the paired scene's type, taken from
     * mArrRealCodeActionScenes rather than from the action.
     */
    RealCodeActionsAdapter.OnItemClickListener mRealCodeActionsAdapterOnItemClickListener = new RealCodeActionsAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (v.getId() == R.id.delete) {
                mRealCodeActionsAdapter.onItemDismiss(position);
            } else {
                setmClickPosition(position);

                modifyContent(mArrRealCodeActionScenes.get(position).type);
            }
        }
    };

    /**
     * Content rows: the delete view removes the row through the adapter. Any other view records
     * the position and opens the editor for that scene's type.
     */
    RealCodeScenesAdapter.OnItemClickListener mRealCodeScenesAdapterOnItemClickListener = new RealCodeScenesAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            if (v.getId() == R.id.delete) {
                mRealCodeContentAdapter.onItemDismiss(position);
            } else {
                setmClickPosition(position);

                modifyContent(mRealCodeContentAdapter.getItem(position).type);
                KLog.i("컨텐츠버튼 클릭 position = " + position);
            }
        }
    };

    /**
     * One handler serves the title bar back button, both add rows, make and preview. Make and
     * preview only reach it while setStateBtnPreview(true) has attached it.
     */
    View.OnClickListener mOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.llTitleLeft:
                case R.id.btnTitleLeft:
                    finishActivityAgree();
                    break;
                case R.id.llo_realcode_content_add:

                    // The limit helper returning 0 lets the content picker open; any other value
                    // shows the "too many" warning instead.
                    if (CheckRealcodeCreateLimitUtil.checkLimitMaxContentCount(mRealCodeContentAdapter) == 0) {
                        startScenesListViewDialog(makeScenesListViewDialogData(true));
                    } else {
                        ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add));
                        KLog.i("checkLimitRealCodeCount() = " + CheckRealcodeCreateLimitUtil.checkLimitMaxContentCount(mRealCodeContentAdapter));
                    }
                    break;
                case R.id.llo_realcode_button_add:
                    // The same rule as for content: 0 from the button limit helper opens the
                    // picker of action types.
                    if (CheckRealcodeCreateLimitUtil.checkLimitMaxButtonCount(mRealCodeActionsAdapter) == 0) {
                        startScenesListViewDialog(makeScenesListViewDialogData(false));
                    } else {
                        ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add));
                    }
                    break;
                case R.id.llo_make:
                    // The make and preview rows lose their listeners before saving starts, so a
                    // second tap cannot queue a second save. The error paths in the uploader,
                    // putData and postData turn them back on.
                    setStateBtnPreview(false);
                    // In modify mode the payload is the fetched mResponse, rewritten in place; in
                    // create mode it is a newly built object.
                    if (isModify) {
                        saveData(makeScannerResponseData_Modify());
                    } else {
                        saveData(makeScannerResponseData());
                    }
                    break;
                // Preview gets the same payload that make would save, under request code 1000.
                // When preview returns RESULT_OK, onActivityResult closes this screen with
                // RESULT_OK as well.
                case R.id.llo_preview:
                    if (isModify) {
                        startActivityForResult(
                                new Intent(mContext, ContentViewActivity.class).putExtra("ISMODIFY", isModify)
                                        .putExtra("SCANNER_RESPONSE", makeScannerResponseData_Modify())
                                        .putExtra("ISPREVIEWMODE", true)
                                        .putExtra("ISSCENESIMGMODIFY", isScenesImgModify)
                                , 1000);
                    } else {
                        startActivityForResult(
                                new Intent(mContext, ContentViewActivity.class).putExtra("ISMODIFY", isModify)
                                        .putExtra("SCANNER_RESPONSE", makeScannerResponseData())
                                        .putExtra("ISPREVIEWMODE", true)
                                        .putExtra("ISSCENESIMGMODIFY", isScenesImgModify)
                                , 1000);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Before a drag begins, the button state is checked again, and then the drag starts on the
     * helper tied to the content list.
     */
    private OnStartDragListener mOnStartDragListener_Content = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            // Runs the same title-and-count check that the text watcher and onActivityResult use.
            checkEnablePreviewButton(etRealcodeTitle.getText().toString());
            mItemTouchHelper_Content.startDrag(viewHolder);
            KLog.i("mItemTouchHelper_Content");
        }
    };

    /**
     * The same as the content drag listener, but the drag starts on the helper tied to the button
     * list.
     */
    private OnStartDragListener mOnStartDragListener_Button = new OnStartDragListener() {
        @Override
        public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
            checkEnablePreviewButton(etRealcodeTitle.getText().toString());
            mItemTouchHelper_Button.startDrag(viewHolder);
        }
    };

    /**
     * Set only by a successful fetch in modify mode. makeScannerResponseData_Modify rewrites it
     * and returns this same object each time.
     */
    private SCANNER_RESPONSE mResponse;
    /**
     * Set only in modify mode. Otherwise it stays null, and that null is what agreePersonInfo
     * passes as the "qrkey" extra.
     */
    private String mQrkey;

    /**
     * Created in onCreate; onDestroy cancels everything on it and stops it.
     */
    private RequestQueue mVolleyQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realcode);
        ButterKnife.bind(this);
        mContext=this;

        setTitle(getResources().getString(R.string.str_realcode));

        setTitleLeftButtonVisible(true);
        setTitleLeftButton(R.drawable.nav_back, mOnClick);
        setTitleRightButtonVisible(false);

        mVolleyQueue = Volley.newRequestQueue(mContext);
        mVolleyQueue.start();

        // Must exist before initAdapter, which hands this same list to the actions adapter.
        mArrRealCodeActionScenes = new ArrayList<>();

        // Adapters are built before getIntentData because the modify-mode fetch fills them when it
        // returns.
        initAdapter();
        getIntentData();

        // Once this watcher is added, the setText in the fetch response goes through it, which
        // refreshes the count label, screen title and buttons.
        setTitleTextWatcher();
    }

    /**
     * Back goes through the same confirmation as the title bar's back button instead of closing at
     * once.
     */
    @Override
    public void onBackPressed() {
        finishActivityAgree();
    }

    private void getIntentData() {
        if (getIntent().getExtras() != null) {
            this.isModify = getIntent().getExtras().getBoolean("ISMODIFY", false);
            // In modify mode the add rows get their listeners inside the fetch's success handler,
            // so nothing can be added before the loaded items are in place.
            if (isModify) {
                mQrkey = getIntent().getExtras().getString("qrkey", "");
                getData(mQrkey);
            } else {
                // Create mode has nothing to load, so the add rows become active at once and the
                // progress bar is set invisible.
                setOnClickListenerButton();
                setProgressVisibility(false);
            }
        }
    }

    private void setOnClickListenerButton() {
        lloRealcodeContentAdd.setOnClickListener(mOnClick);
        lloRealcodeButtonAdd.setOnClickListener(mOnClick);
    }

    /**
     * Both adapters must exist before the shared scene list can be handed to the actions adapter.
     */
    private void initAdapter() {
        initContentAdapter();
        initButtonAdapter();
        mRealCodeActionsAdapter.setmArrRealCodeActionScenes(mArrRealCodeActionScenes);
    }

    /**
     * The ItemTouchHelper, through SimpleItemTouchHelperCallback, reports drag and swipe moves to
     * this adapter. A drag itself starts in mOnStartDragListener_Content.
     */
    private void initContentAdapter() {
        mRealCodeContentAdapter = new RealCodeScenesAdapter(mContext
                , mOnStartDragListener_Content, mRealCodeScenesAdapterOnItemClickListener);
        rvRealcodeContent.setHasFixedSize(true);
        rvRealcodeContent.setAdapter(mRealCodeContentAdapter);
        rvRealcodeContent.setLayoutManager(new LinearLayoutManager(mContext));

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mRealCodeContentAdapter);

        mItemTouchHelper_Content = new ItemTouchHelper(callback);
        mItemTouchHelper_Content.attachToRecyclerView(rvRealcodeContent);
    }

    /**
     * This is built the same way as the content list, but it uses the button helper that
     * mOnStartDragListener_Button starts drags on.
     */
    private void initButtonAdapter() {
        mRealCodeActionsAdapter = new RealCodeActionsAdapter(mContext
                , mOnStartDragListener_Button, mRealCodeActionsAdapterOnItemClickListener);
        rvRealcodeButton.setHasFixedSize(true);
        rvRealcodeButton.setAdapter(mRealCodeActionsAdapter);
        rvRealcodeButton.setLayoutManager(new LinearLayoutManager(mContext));

        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mRealCodeActionsAdapter);
        mItemTouchHelper_Button = new ItemTouchHelper(callback);
        mItemTouchHelper_Button.attachToRecyclerView(rvRealcodeButton);
    }

    /**
     * Leaving is confirmed in a dialog. Only btn_ok finishes, with RESULT_CANCELED and without
     * saving; any other id does nothing here.
     */
    private void finishActivityAgree() {
        final CommonAlertDialog commonAlertDialog = new CommonAlertDialog(mContext, new CommonDialogInterface.OnClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case R.id.btn_ok:
                        setResult(RESULT_CANCELED);
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        commonAlertDialog.setTitleView(false);
        commonAlertDialog.setMessage(getResources().getString(R.string.str_warning_cancel_data));
        commonAlertDialog.setLeftButtonTitle(getResources().getString(R.string.cancel));
        commonAlertDialog.setRightButtonTitleColor(getResources().getColor(R.color.color11));
        commonAlertDialog.setRigthButtonTitle(getResources().getString(R.string.str_ok));
        commonAlertDialog.show();
    }

    /**
     * Loads the record for the given key and, on success, fills the title, both lists and the
     * paired scene list.
     */
    private void getData(String qrkey) {
        setProgressVisibility(true);
        String strUrl = "";
        try {
            // The key is URL-encoded before it is appended. For example, "a b/c" becomes
            // "a+b%2Fc", so the key stays a single path segment.
            strUrl = Constants.Web_URI.PLUSCODE_URI_SCANNER + "/" + URLEncoder.encode(qrkey, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ApplicationClass.onShowMessage("" + e.toString());
        }
        mVolleyQueue.add(new RealcodeRequest<SCANNER_RESPONSE>(strUrl, SCANNER_RESPONSE.class,
                new Response.Listener<SCANNER_RESPONSE>() {
                    @Override
                    public void onResponse(SCANNER_RESPONSE response) {
                        // On success the spinner hides first, and the response is kept in
                        // mResponse for the later save.
                        setProgressVisibility(false);
                        mResponse = response;

                        // Only now do the add rows become clickable in modify mode.
                        setOnClickListenerButton();
                        setTvRealcodeTitleLimit();
                        setTitle(etRealcodeTitle.getText().toString());

                        // A null title becomes "". The setText call fires the title watcher, which
                        // refreshes the label and screen title again with the new text.
                        etRealcodeTitle.setText(("" + (mResponse.title != null ? mResponse.title : "")));

                        // Content goes in first so that mCount_Content is right. The actions and
                        // their paired scenes are then loaded in the same order, which keeps their
                        // indexes aligned.
                        setModifyInitContentAdapter(response);
                        setModifyInitActionAdapter(response);
                        setModifyInitmArrRealCodeActionScenes(response);

                        // This runs after the lists are filled, because the minimum-content check
                        // reads the content adapter.
                        checkEnablePreviewButton(etRealcodeTitle.getText().toString());

                        // Items were added one by one above; these calls redraw both lists once
                        // they are complete.
                        mRealCodeContentAdapter.notifyDataSetChanged();
                        mRealCodeActionsAdapter.notifyDataSetChanged();

                        setVisibleListContent();
                        setVisibleListButton();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // On failure only the spinner is hidden.
                        setProgressVisibility(false);
                    }
                }
        ));
    }

    /**
     * frames[0].contents holds indexes into scenes, which are resolved in order. For example,
     * contents {2,0} with scenes [A,B,C] gives the adapter C then A, with mCount_Content at 2.
     * Unlike actions, contents is not null-checked.
     */
    private void setModifyInitContentAdapter(SCANNER_RESPONSE response) {

        for (int i = 0; i < response.data.frames[0].contents.length; i++) {
            mCount_Content++;
            mRealCodeContentAdapter.add(response.data.scenes[response.data.frames[0].contents[i]]);
        }
    }

    /**
     * Actions are added as-is, in frame order. A null actions array leaves the button list empty.
     */
    private void setModifyInitActionAdapter(SCANNER_RESPONSE response) {

        if (response.data.frames[0].actions != null) {
            for (int i = 0; i < response.data.frames[0].actions.length; i++) {
                mRealCodeActionsAdapter.add(response.data.frames[0].actions[i]);
            }
        }
    }

    private void setModifyInitmArrRealCodeActionScenes(SCANNER_RESPONSE response) {

        //actions 가 있을 때만 각 액션이 가리키는 씬을 추가한다
        if (response.data.frames[0].actions != null) {
            for (int i = 0; i < response.data.frames[0].actions.length; i++) {
                // Each action's first content index picks its scene. For example,
                // actions[1].contents[0] = 4 adds scenes[4] at index 1, matching action 1.
                mArrRealCodeActionScenes.add(response.data.scenes[(response.data.frames[0].actions[i].contents[0])]);
            }
        }
    }

    /**
     * Only onTextChanged does work. Each edit re-checks the buttons and updates the count label
     * and the screen title.
     */
    private void setTitleTextWatcher() {
        etRealcodeTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                checkEnablePreviewButton(s.toString());
                setTvRealcodeTitleLimit();
                setTitle(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void checkEnablePreviewButton(String title) {
        // Both a non-empty title and 0 from the minimum-content helper are needed. With an empty
        // title the buttons stay off whatever the lists hold.
        if (title.length() > 0 && CheckRealcodeCreateLimitUtil.checkLimitMinContentCount(mRealCodeContentAdapter) == 0) {
            setStateBtnPreview(true);
        } else {
            setStateBtnPreview(false);
        }
    }

    /**
     * Opens the editor for the item at mClickPosition, so setmClickPosition must run first.
     * Request codes are 800 and 1100 for the first two content types, 1800 for the other three
     * content types and 1700 for all six action types, and onActivityResult sorts results by these
     * codes. A type that matches no case opens nothing.
     */
    private void modifyContent(String type) {

        switch (type) {
            // Content types read the current scene from the content adapter. Only the first two
            // also send ISMODIFY true.
            case "NAMECARD":
                startActivityForResult(
                        new Intent(mContext, NameCardActivity.class).putExtra("ISMODIFY", true).putExtra("SCENESRESPONSE", mRealCodeContentAdapter.getItem(getmClickPosition())), 800);
                break;
            case "MAP":
                startActivityForResult(
                        new Intent(mContext, MapActivity.class).putExtra("ISMODIFY", true).putExtra("SCENESRESPONSE", mRealCodeContentAdapter.getItem(getmClickPosition())), 1100);
                break;
            case "YOUTUBE":
                startActivityForResult(
                        new Intent(mContext, RealCodeScenesActivity.class).putExtra("SCENESRESPONSE", mRealCodeContentAdapter.getItem(getmClickPosition())).putExtra("SCENESTYPE", "YOUTUBE"), 1800);
                break;
            case "IMG":
                startActivityForResult(
                        new Intent(mContext, RealCodeScenesActivity.class).putExtra("SCENESRESPONSE", mRealCodeContentAdapter.getItem(getmClickPosition())).putExtra("SCENESTYPE", "IMG"), 1800);
                break;
            case "VOD":
                startActivityForResult(
                        new Intent(mContext, RealCodeScenesActivity.class).putExtra("SCENESRESPONSE", mRealCodeContentAdapter.getItem(getmClickPosition())).putExtra("SCENESTYPE", "VOD"), 1800);
                break;
            // Action types wrap the paired scene and the action at the same position into one
            // SCANNER_DATA for the editor.
            case "CALL":
                startActivityForResult(new Intent(mContext, RealCodeActionActivity.class)
                                .putExtra("SCANNERDATA",
                                        initMakeRealCodeSannerData(mArrRealCodeActionScenes.get(getmClickPosition()), mRealCodeActionsAdapter.getItem(getmClickPosition())))
                                .putExtra("SCENESTYPE", "CALL"),
                        1700);
                break;
            case "PHONEBOOK":
                startActivityForResult(new Intent(mContext, RealCodeActionActivity.class)
                                .putExtra("SCANNERDATA",
                                        initMakeRealCodeSannerData(mArrRealCodeActionScenes.get(getmClickPosition()), mRealCodeActionsAdapter.getItem(getmClickPosition())))
                                .putExtra("SCENESTYPE", "PHONEBOOK"),
                        1700);
                break;
            case "LINK":
                startActivityForResult(new Intent(mContext, RealCodeActionActivity.class)
                                .putExtra("SCANNERDATA",
                                        initMakeRealCodeSannerData(mArrRealCodeActionScenes.get(getmClickPosition()), mRealCodeActionsAdapter.getItem(getmClickPosition())))
                                .putExtra("SCENESTYPE", "LINK"),
                        1700);
                break;
            case "SMS":
                startActivityForResult(new Intent(mContext, RealCodeActionActivity.class)
                                .putExtra("SCANNERDATA",
                                        initMakeRealCodeSannerData(mArrRealCodeActionScenes.get(getmClickPosition()), mRealCodeActionsAdapter.getItem(getmClickPosition())))
                                .putExtra("SCENESTYPE", "SMS"),
                        1700);
                break;
            case "BOOKMARK":
                startActivityForResult(new Intent(mContext, RealCodeActionActivity.class)
                                .putExtra("SCANNERDATA",
                                        initMakeRealCodeSannerData(mArrRealCodeActionScenes.get(getmClickPosition()), mRealCodeActionsAdapter.getItem(getmClickPosition())))
                                .putExtra("SCENESTYPE", "BOOKMARK"),
                        1700);
                break;
            case "KAKAO":
                startActivityForResult(
                        new Intent(mContext, RealCodeActionActivity.class)
                                .putExtra("SCANNERDATA",
                                        initMakeRealCodeSannerData(mArrRealCodeActionScenes.get(getmClickPosition()), mRealCodeActionsAdapter.getItem(getmClickPosition())))
                                .putExtra("SCENESTYPE", "KAKAO"),
                        1700);
                break;
            default:
                break;
        }
    }

    /**
     * Labels come from string arrays by index. The content array needs at least 5 entries and the
     * button array at least 6, and their order must match the type strings that the picker's
     * switch acts on.
     */
    private ArrayList<CommonListViewDialog_Data> makeScenesListViewDialogData(boolean isContent) {
        ArrayList<CommonListViewDialog_Data> commonDialog_Datas = new ArrayList<>();

        String[] titles = null;

        if (isContent) {
            titles = mContext.getResources().getStringArray(R.array.arr_realcode_content);
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[0], "NAMECARD"));
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[1], "MAP"));
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[2], "YOUTUBE"));
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[3], "IMG"));
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[4], "VOD"));
        } else {
            titles = mContext.getResources().getStringArray(R.array.arr_realcode_button);
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[0], "CALL"));
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[1], "PHONEBOOK"));
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[2], "LINK"));
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[3], "SMS"));
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[4], "BOOKMARK"));
            commonDialog_Datas.add(new CommonListViewDialog_Data(titles[5], "KAKAO"));
        }
        return commonDialog_Datas;
    }

    /**
     * Shows a picker of item types. Choosing one checks that type's own limit and then opens its
     * editor with a blank item.
     */
    public void startScenesListViewDialog(final ArrayList<CommonListViewDialog_Data> arr) {
        // The dialog's own button callback is empty; it is closed by the item handler below or by
        // onDestroy.
        mCommonListViewDialog = new CommonListViewDialog(mContext, new CommonDialogInterface.OnClickListener() {
            @Override
            public void onClick(int which) {
            }
        }, new ListItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A choice from this picker always means a new item, so addContent or addAction
                // will append rather than replace.
                setmClickPosition(CLICKSTATE_ADD);
                switch (arr.get(position).getButtonType()) {
                    case "NAMECARD":
                        // Each type is capped by comparing its helper's result to a fixed number.
                        // When the cap is hit, the return skips the dismiss at the end, so the
                        // picker stays open.
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxContentItemCount_NAMECARD(mRealCodeContentAdapter) == 5) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        // The card type opens only after the consent dialog in agreePersonInfo has
                        // been accepted.
                        agreePersonInfo();
                        break;
                    case "MAP":
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxContentItemCount_MAP(mRealCodeContentAdapter) == 6) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        // New content scenes start as an empty REALCODE_SCENES with only its type
                        // set.
                        startActivityForResult(
                                new Intent(mContext, MapActivity.class)
                                        .putExtra("ISMODIFY", false)
                                        .putExtra("SCENESRESPONSE", initMakeRealCodeScenesMapData()), 1100);
                        break;
                    case "YOUTUBE":
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxContentItemCount_YOUTUBE(mRealCodeContentAdapter) == 2) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        startActivityForResult(
                                new Intent(mContext, RealCodeScenesActivity.class)
                                        .putExtra("SCENESRESPONSE", initMakeRealCodeScenesYouTubeData()).putExtra("SCENESTYPE", "YOUTUBE"), 1800);
                        break;
                    case "IMG":
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxContentItemCount_IMG(mRealCodeContentAdapter) == 4) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        startActivityForResult(
                                new Intent(mContext, RealCodeScenesActivity.class)
                                        .putExtra("SCENESRESPONSE", initMakeRealCodeScenesImgData()).putExtra("SCENESTYPE", "IMG"), 1800);
                        break;
                    case "VOD":
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxContentItemCount_VOD(mRealCodeContentAdapter) == 2) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        startActivityForResult(
                                new Intent(mContext, RealCodeScenesActivity.class)
                                        .putExtra("SCENESRESPONSE", initMakeRealCodeScenesVODData()).putExtra("SCENESTYPE", "VOD"), 1800);
                        break;
                    case "CALL":
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxButtonItemCount_CALL(mRealCodeActionsAdapter, mArrRealCodeActionScenes) == 2) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        // New actions start from the blank one-action, one-scene skeleton built by
                        // initMakeRealCodeSannerData().
                        startActivityForResult(new Intent(mContext, RealCodeActionActivity.class)
                                        .putExtra("SCANNERDATA",
                                                initMakeRealCodeSannerData())
                                        .putExtra("SCENESTYPE", "CALL"),
                                1700);
                        break;
                    case "PHONEBOOK":
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxButtonItemCount_PHONEBOOK(mRealCodeActionsAdapter, mArrRealCodeActionScenes) == 3) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        startActivityForResult(new Intent(mContext, RealCodeActionActivity.class)
                                        .putExtra("SCANNERDATA",
                                                initMakeRealCodeSannerData())
                                        .putExtra("SCENESTYPE", "PHONEBOOK"),
                                1700);
                        break;
                    case "LINK":
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxButtonItemCount_LINK(mRealCodeActionsAdapter, mArrRealCodeActionScenes) == 4) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        startActivityForResult(new Intent(mContext, RealCodeActionActivity.class)
                                        .putExtra("SCANNERDATA",
                                                initMakeRealCodeSannerData())
                                        .putExtra("SCENESTYPE", "LINK"),
                                1700);
                        break;
                    case "SMS":
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxButtonItemCount_SMS(mRealCodeActionsAdapter, mArrRealCodeActionScenes) == 5) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        startActivityForResult(new Intent(mContext, RealCodeActionActivity.class)
                                        .putExtra("SCANNERDATA",
                                                initMakeRealCodeSannerData())
                                        .putExtra("SCENESTYPE", "SMS"),
                                1700);
                        break;
                    case "BOOKMARK":
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxButtonItemCount_BOOKMARK(mRealCodeActionsAdapter, mArrRealCodeActionScenes) == 6) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        startActivityForResult(new Intent(mContext, RealCodeActionActivity.class)
                                        .putExtra("SCANNERDATA",
                                                initMakeRealCodeSannerData())
                                        .putExtra("SCENESTYPE", "BOOKMARK"),
                                1700);
                        break;
                    case "KAKAO":
                        if (CheckRealcodeCreateLimitUtil.checkLimitMaxButtonItemCount_SHARE(mRealCodeActionsAdapter, mArrRealCodeActionScenes) == 7) {
                            ApplicationClass.onShowMessage(getString(R.string.str_warning_more_than_add_function));
                            return;
                        }
                        startActivityForResult(
                                new Intent(mContext, RealCodeActionActivity.class)
                                        .putExtra("SCANNERDATA",
                                                initMakeRealCodeSannerData())
                                        .putExtra("SCENESTYPE", "KAKAO"),
                                1700);
                        break;
                    default:
                        break;
                }
                // Reached after an editor has been launched, or when the type matched no case.
                if (mCommonListViewDialog != null) {
                    mCommonListViewDialog.dismiss();
                }
            }
        });
        // The data is set before show so that the list has its items when it first appears.
        mCommonListViewDialog.setData(arr);
        mCommonListViewDialog.setRigthButtonTitle(getString(R.string.str_close));
        mCommonListViewDialog.show();
    }

    private void setProgressVisibility(boolean isVisible) {
        if (progressView != null) {
            if (isVisible) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the bar keeps its place in the layout.
                progressView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Builds a new record: the id comes from preferences, then the title, then a single frame.
     * Scenes are content scenes then action scenes, and frame 0 indexes them. For example, 2
     * content items and 1 action give contents {0,1}, actions[0].contents[0] = 2, and scenes [c0,
     * c1, a0].
     */
    private SCANNER_RESPONSE makeScannerResponseData() {
        SCANNER_RESPONSE scanner_response = new SCANNER_RESPONSE();

        scanner_response.id = SharedPreferenceManager.getInstance().getID();
        scanner_response.title = "" + etRealcodeTitle.getText().toString();
        scanner_response.data = new SCANNER_DATA();
        scanner_response.data.frames = new REALCODE_FRAMES[1];
        scanner_response.data.frames[0] = new REALCODE_FRAMES();
        // Sized by mCount_Content, while the scenes array below is sized by the adapter's count.
        // The two must be equal for the indexes to line up.
        scanner_response.data.frames[0].contents = new int[mCount_Content];

        //Frame contents 개수 만큼
        //integer 배열 형식으로 0부터 증가하며 SCENES배열의 인덱스를 적어준다.
        for (int i = 0; i < mCount_Content; i++) {
            scanner_response.data.frames[0].contents[i] = i;
        }

        scanner_response.data.frames[0].actions = new REALCODE_ACTION[mRealCodeActionsAdapter.getItemCount()];

        for (int i = 0; i < mRealCodeActionsAdapter.getItemCount(); i++) {
            scanner_response.data.frames[0].actions[i] = new REALCODE_ACTION();
            scanner_response.data.frames[0].actions[i] = mRealCodeActionsAdapter.getItem(i);
            // Needs every action to carry a contents array of at least one slot. Action i points
            // at the scene just after all the content scenes, plus i.
            scanner_response.data.frames[0].actions[i].contents[0] = mCount_Content + i;
        }

        // Scenes array size is the content count plus the action count, for example 2 + 1 = 3.
        int totalScenesCount = mRealCodeContentAdapter.getItemCount() + mRealCodeActionsAdapter.getItemCount();
        scanner_response.data.scenes = new REALCODE_SCENES[totalScenesCount];

        // i walks the whole scenes array, while s only starts moving through the paired scene list
        // once i has passed the content part.
        for (int i = 0, s = 0; i < totalScenesCount; i++) {
            if (i < mRealCodeContentAdapter.getItemCount()) {
                scanner_response.data.scenes[i] = new REALCODE_SCENES();
                scanner_response.data.scenes[i] = mRealCodeContentAdapter.getItem(i);
            } else {
                scanner_response.data.scenes[i] = new REALCODE_SCENES();
                scanner_response.data.scenes[i] = mArrRealCodeActionScenes.get(s++);
            }
        }
        Utils.testClassToString(scanner_response);
        return scanner_response;
    }

    /**
     * Uses the same layout as makeScannerResponseData, but writes it into the fetched mResponse,
     * so its other fields are kept. It needs mResponse to be non-null, which means the fetch must
     * have succeeded.
     */
    private SCANNER_RESPONSE makeScannerResponseData_Modify() {
        // The key from the intent is written back so that the PUT identifies which record to
        // update.
        if (isModify) {
            mResponse.qrkey = mQrkey;
        }
        mResponse.id = SharedPreferenceManager.getInstance().getID();
        mResponse.title = "" + etRealcodeTitle.getText().toString();
        // Old contents and actions arrays are replaced outright rather than merged, so removed
        // items do not survive.
        mResponse.data.frames[0].contents = new int[mCount_Content];

        //Frame contents 개수 만큼
        //integer 배열 형식으로 0부터 증가하며 SCENES배열의 인덱스를 적어준다.
        for (int i = 0; i < mCount_Content; i++) {
            mResponse.data.frames[0].contents[i] = i;
        }

        mResponse.data.frames[0].actions = new REALCODE_ACTION[mRealCodeActionsAdapter.getItemCount()];

        for (int i = 0; i < mRealCodeActionsAdapter.getItemCount(); i++) {
            mResponse.data.frames[0].actions[i] = new REALCODE_ACTION();
            mResponse.data.frames[0].actions[i] = mRealCodeActionsAdapter.getItem(i);
            mResponse.data.frames[0].actions[i].contents[0] = mCount_Content + i;
        }

        int totalScenesCount = mRealCodeContentAdapter.getItemCount() + mRealCodeActionsAdapter.getItemCount();
        mResponse.data.scenes = new REALCODE_SCENES[totalScenesCount];

        for (int i = 0, s = 0; i < totalScenesCount; i++) {
            if (i < mRealCodeContentAdapter.getItemCount()) {
                mResponse.data.scenes[i] = new REALCODE_SCENES();
                mResponse.data.scenes[i] = mRealCodeContentAdapter.getItem(i);
            } else {
                mResponse.data.scenes[i] = new REALCODE_SCENES();
                mResponse.data.scenes[i] = mArrRealCodeActionScenes.get(s++);
            }
        }
        Utils.testClassToString(mResponse);
        return mResponse;
    }

    /**
     * The empty shape that an action editor fills: one frame holding one action whose contents has
     * one slot, plus one blank scene.
     */
    private SCANNER_DATA initMakeRealCodeSannerData() {
        SCANNER_DATA scanner_data = new SCANNER_DATA();
        scanner_data.frames = new REALCODE_FRAMES[1];
        scanner_data.frames[0] = new REALCODE_FRAMES();
        scanner_data.frames[0].actions = new REALCODE_ACTION[1];
        scanner_data.frames[0].actions[0] = new REALCODE_ACTION();
        scanner_data.frames[0].actions[0].contents = new int[1];
        scanner_data.scenes = new REALCODE_SCENES[1];
        scanner_data.scenes[0] = new REALCODE_SCENES();
        return scanner_data;
    }

    /**
     * The same shape, carrying an existing action and scene for editing. The action's contents is
     * swapped for a new one-slot array, and save rewrites contents[0] anyway.
     */
    private SCANNER_DATA initMakeRealCodeSannerData(REALCODE_SCENES realcode_scenes, REALCODE_ACTION realcode_action) {
        SCANNER_DATA scanner_data = new SCANNER_DATA();
        scanner_data.frames = new REALCODE_FRAMES[1];
        scanner_data.frames[0] = new REALCODE_FRAMES();
        scanner_data.frames[0].actions = new REALCODE_ACTION[1];
        scanner_data.frames[0].actions[0] = new REALCODE_ACTION();
        scanner_data.frames[0].actions[0] = realcode_action;
        scanner_data.frames[0].actions[0].contents = new int[1];
        scanner_data.scenes = new REALCODE_SCENES[1];
        scanner_data.scenes[0] = new REALCODE_SCENES();
        scanner_data.scenes[0] = realcode_scenes;
        return scanner_data;
    }

    /**
     * This and the three builders after it each return an empty scene carrying only its type, for
     * a new content item.
     */
    private REALCODE_SCENES initMakeRealCodeScenesMapData() {
        REALCODE_SCENES realcode_scenes = new REALCODE_SCENES();
        realcode_scenes.type = "MAP";
        return realcode_scenes;
    }

    private REALCODE_SCENES initMakeRealCodeScenesYouTubeData() {
        REALCODE_SCENES realcode_scenes = new REALCODE_SCENES();
        realcode_scenes.type = "YOUTUBE";
        return realcode_scenes;
    }

    private REALCODE_SCENES initMakeRealCodeScenesVODData() {
        REALCODE_SCENES realcode_scenes = new REALCODE_SCENES();
        realcode_scenes.type = "VOD";
        return realcode_scenes;
    }

    private REALCODE_SCENES initMakeRealCodeScenesImgData() {
        REALCODE_SCENES realcode_scenes = new REALCODE_SCENES();
        realcode_scenes.type = "IMG";
        return realcode_scenes;
    }

    /**
     * Keeps the paired scene list in step when button rows are reordered. Collections.swap throws
     * IndexOutOfBoundsException for a position outside the list.
     */
    public void swapArrRealCodeActionScenes(int fromPosition, int toPosition) {
        Collections.swap(mArrRealCodeActionScenes, fromPosition, toPosition);
    }

    /**
     * Keeps the paired scene list in step with a removed button row, then shows the empty view if
     * no rows are left.
     */
    public void removeItemArrRealCodeActionScenes(int position) {
        mArrRealCodeActionScenes.remove(position);
        setVisibleListButton();
    }

    /**
     * Keeps mCount_Content equal to the content adapter's count after a removal. It then rechecks
     * the buttons, since the minimum content count may no longer be met.
     */
    public void subContentCount() {
        mCount_Content--;
        checkEnablePreviewButton(etRealcodeTitle.getText().toString());
        setVisibleListContent();
    }

    /**
     * Merges a scene returned by a content editor. A null intent or one without extras changes
     * nothing.
     */
    private void addContent(Intent data) {
        if (data != null && data.getExtras() != null) {
            // The "SCENESRESPONSE" extra must hold a REALCODE_SCENES, or the cast fails.
            REALCODE_SCENES realcode_scenes = (REALCODE_SCENES) data.getExtras().getSerializable("SCENESRESPONSE");

            // Adding raises mCount_Content, but editing does not, because the number of scenes
            // stays the same.
            if (getmClickPosition() == CLICKSTATE_ADD) {
                mCount_Content++;
                mRealCodeContentAdapter.add(realcode_scenes);
                mRealCodeContentAdapter.notifyDataSetChanged();
            } else {
                mRealCodeContentAdapter.modifyItem(getmClickPosition(), realcode_scenes);
            }
            Utils.testClassToString(realcode_scenes);
        }
    }

    private void addAction(Intent data) {
        if (data != null && data.getExtras() != null) {
            SCANNER_DATA scanner_data = (SCANNER_DATA) data.getExtras().getSerializable("SCANNERDATA");
            Utils.testClassToString(scanner_data);

            if (getmClickPosition() == CLICKSTATE_ADD) {
                // The scene and the action are appended together, so both land at the same new
                // index.
                mArrRealCodeActionScenes.add(scanner_data.scenes[0]);
                mRealCodeActionsAdapter.add(scanner_data.frames[0].actions[0]);
                mRealCodeActionsAdapter.notifyDataSetChanged();
            } else {
                // Editing replaces both entries at the same position, which keeps the pair
                // aligned.
                mArrRealCodeActionScenes.set(getmClickPosition(), scanner_data.scenes[0]);
                mRealCodeActionsAdapter.modifyItem(getmClickPosition(), scanner_data.frames[0].actions[0]);
            }
        }
    }

    /**
     * Make and preview always change together: enabled means active colors and mOnClick attached.
     * Disabled means gray colors and no listener, so taps do nothing.
     */
    private void setStateBtnPreview(boolean enable) {
        if (enable) {
            btnPreview.setBackgroundColor(getResources().getColor(R.color.color9));
            btnPreview.setTextColor(getResources().getColor(R.color.color1));

            btnMake.setBackgroundColor(getResources().getColor(R.color.color9));
            btnMake.setTextColor(getResources().getColor(R.color.color1));

            lloPreview.setOnClickListener(mOnClick);
            lloMake.setOnClickListener(mOnClick);
        } else {
            btnPreview.setBackgroundColor(getResources().getColor(R.color.color19));
            btnPreview.setTextColor(getResources().getColor(R.color.color22));

            btnMake.setBackgroundColor(getResources().getColor(R.color.color19));
            btnMake.setTextColor(getResources().getColor(R.color.color22));

            lloPreview.setOnClickListener(null);
            lloMake.setOnClickListener(null);
        }
    }

    /**
     * 1700 handles buttons; 1800, 800 and 1100 handle content; 1000 is preview. Scene results -10
     * and -11 still add the scene, and -10 also turns image upload on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK is -1. Editor results that are neither RESULT_OK nor one of the listed custom
        // codes are ignored.
        switch (requestCode) {
            case 1700:
                if (resultCode == RESULT_OK) {
                    addAction(data);
                }
                break;
            case 1800:
                if (resultCode == RESULT_OK) {
                    addContent(data);
                } else if (resultCode == -10) {
                    addContent(data);
                    isScenesImgModify = true;
                    KLog.i("isScenesImgModify = " + isScenesImgModify);
                } else if (resultCode == -11) {
                    addContent(data);
                    KLog.i("isScenesImgModify = " + isScenesImgModify);
                }
                break;
            case 800:
                if (resultCode == RESULT_OK) {
                    addContent(data);
                }
                break;
            case 1100:
                if (resultCode == RESULT_OK) {
                    addContent(data);
                }
                break;
            // Preview accepted: this screen closes with RESULT_OK as well.
            case 1000:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
        // Runs for every result, including cancels and unknown codes, so the buttons and empty
        // views always match the lists afterwards.
        checkEnablePreviewButton(etRealcodeTitle.getText().toString());

        setVisibleListContent();
        setVisibleListButton();
    }

    /**
     * Counts characters in the title box. For example, 7 characters show "(7/15)". The 15 only
     * appears in this label and is not enforced here.
     */
    private void setTvRealcodeTitleLimit() {
        String title = etRealcodeTitle.length() + "/15";
        tvRealcodeTitleLimit.setText("(" + title + ")");
    }

    /**
     * Consent dialog shown before the card editor opens. Only btn_ok goes on.
     */
    private void agreePersonInfo() {

        final CommonAlertDialog commonAlertDialog = new CommonAlertDialog(mContext, new CommonDialogInterface.OnClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case R.id.btn_ok:

                        // Opens the card editor for a new item under request 800. In create mode
                        // the "qrkey" extra is null.
                        startActivityForResult(
                                new Intent(mContext, NameCardActivity.class).putExtra("ISMODIFY", false).putExtra("qrkey", mQrkey), 800);

                        break;
                    default:
                        break;
                }
            }
        });
        commonAlertDialog.setTitle(getResources().getString(R.string.str_agree_info));
        commonAlertDialog.setMessage(getResources().getString(R.string.str_agree_info_detail));
        commonAlertDialog.setLeftButtonTitle(getResources().getString(R.string.cancel));
        commonAlertDialog.setLeftButtonTitleColor(getResources().getColor(R.color.color11));
        commonAlertDialog.setRigthButtonTitle(getResources().getString(R.string.str_agree));
        commonAlertDialog.show();
    }


    /**
     * Read by modifyContent, addContent and addAction to tell editing from adding.
     */
    public int getmClickPosition() {
        return mClickPosition;
    }

    public void setmClickPosition(int mClickPosition) {
        this.mClickPosition = mClickPosition;
    }


    /**
     * If any scene editor returned -10 in this session, local images are uploaded first and the
     * record is sent when they finish; otherwise it is sent at once.
     */
    public void saveData(SCANNER_RESPONSE sResponse) {
        if (isScenesImgModify) {
            sendImg(sResponse);
        } else {
            sendData(sResponse);
        }
    }

    /**
     * An existing record is updated with PUT; a new one is created with POST.
     */
    private void sendData(SCANNER_RESPONSE sResponse) {
        if (isModify) {
            putData(sResponse); //PUT  UPDATE
        } else {
            postData(sResponse);  //POST  INSERT
        }
    }

    /**
     * Uploads every image scene whose path is a local file, then sends the record. The counting
     * pass must finish before any upload starts, so that the completion check compares against the
     * final total.
     */
    private void sendImg(SCANNER_RESPONSE sResponse) {
        mImgTotalCount = 0;
        mImgSendCount= 0;

        for(int i = 0; i < sResponse.data.scenes.length; i++){
            if(sResponse.data.scenes[i].type.equals("IMG")
                    && !isUrl(sResponse.data.scenes[i].path)){
                mImgTotalCount++;
            }
        }

        // With no local images there is nothing to upload, so the record goes straight out.
        if(mImgTotalCount == 0){
            sendData(sResponse);
        }else{
            for( int i = 0; i < sResponse.data.scenes.length; i++){
                if(sResponse.data.scenes[i].type.equals("IMG")
                        && !isUrl(sResponse.data.scenes[i].path)){
                    try {
                        File file = new File(sResponse.data.scenes[i].path);
                        InputStream inputStream = new FileInputStream(file);
                        // Each unit carries the scene index and the same response object. Every
                        // upload therefore patches the one shared record that is sent at the end.
                        FileUploadUnit fileUploadUnit = new FileUploadUnit(inputStream, i, sResponse);
                        new UpLoadFilesTask().execute(fileUploadUnit);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private boolean isUrl(String path) {

        return path.startsWith("http://") || path.startsWith("https://");
    }

    /**
     * One task per image: the background step uploads the stream, and onPostExecute, on the main
     * thread, records the result, so the counters are only ever changed on that thread.
     */
    private class UpLoadFilesTask extends AsyncTask<FileUploadUnit, Integer, String> {
        /**
         * Saved in doInBackground so that onPostExecute knows which record and which scene index
         * to patch.
         */
        FileUploadUnit mFileUploadUnit;
        String responseJson = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setProgressVisibility(true);

        }

        @Override
        protected String doInBackground(FileUploadUnit... units) {

            // Only the first unit is used; sendImg passes exactly one per task.
            mFileUploadUnit = units[0];

            // A null result is treated as a failed upload in onPostExecute.
            responseJson = FileUploader.upload(mFileUploadUnit.getInputStream());

            return responseJson;
        }

        @Override
        protected void onPostExecute(String s) {
            // Each task hides the spinner on finishing, even while other uploads are still
            // running.
            setProgressVisibility(false);
            // A failed upload does not count toward mImgSendCount, so the total is never reached
            // and no save request follows; the user sees the network error message, and the
            // buttons come back so that the save can be tried again.
            if (s != null) {
                mImgSendCount++;
                Gson gson = new Gson();
                // The upload reply's url replaces the local path, so the saved record points at
                // the uploaded copy rather than the file on the device.
                mFileUploadUnit.getScanner_response().data.scenes[mFileUploadUnit.getNum()].path = gson.fromJson(s, UPLOADER_RESPONSE.class).url;
                Utils.testClassToString(mFileUploadUnit.getScanner_response());

                // 모든 이미지 업로드가 끝나면 데이터를 전송한다
                if(mImgSendCount == mImgTotalCount){
                    KLog.i("data 전송");
                    sendData(mFileUploadUnit.getScanner_response());
                }

            } else {
                KLog.i("error onPostExecute");
                ApplicationClass.onShowMessage(getString(R.string.str_network_communication_error));
                setStateBtnPreview(true);
            }
        }
    }

    /**
     * Updates the existing record. Success shows a message and closes with RESULT_OK. Failure
     * turns the buttons back on so the save can be tried again.
     */
    private void putData(SCANNER_RESPONSE response) {
        setProgressVisibility(true);

        // The body is the whole record turned into JSON by POST.RealScanner_ResponseToJsonObject.
        mVolleyQueue.add(new RealcodeRequest<COMMON_RESPONSE>(Request.Method.PUT, Constants.Web_URI.PLUSCODE_URI_CODE, POST.RealScanner_ResponseToJsonObject(response), COMMON_RESPONSE.class,
                new Response.Listener<COMMON_RESPONSE>() {
                    @Override
                    public void onResponse(COMMON_RESPONSE response) {
                        setProgressVisibility(false);
                        ApplicationClass.onShowMessage(mContext.getResources().getString(R.string.str_modify_complete));
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        setProgressVisibility(false);
                        setStateBtnPreview(true);
                        KLog.i("error putData");
                        // Only an HTTP 400 reply shows the str_no_difference message. Other
                        // failures, including those with no reply at all, are only logged.
                        if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 400) {
                            ApplicationClass.onShowMessage(mContext.getResources().getString(R.string.str_no_difference));
                        }
                    }
                }
        ));
    }

    /**
     * Creates a new record. It behaves like putData, including the same success message, except
     * that it uses the POST method.
     */
    public void postData(SCANNER_RESPONSE response) {
        setProgressVisibility(true);

        mVolleyQueue.add(new RealcodeRequest<COMMON_RESPONSE>(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_CODE, POST.RealScanner_ResponseToJsonObject(response), COMMON_RESPONSE.class,
                new Response.Listener<COMMON_RESPONSE>() {
                    @Override
                    public void onResponse(COMMON_RESPONSE response) {
                        setProgressVisibility(false);
                        ApplicationClass.onShowMessage(mContext.getResources().getString(R.string.str_modify_complete));
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        setProgressVisibility(false);
                        setStateBtnPreview(true);
                        KLog.i("error postData");
                        if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 400) {
                            ApplicationClass.onShowMessage(mContext.getResources().getString(R.string.str_no_difference));
                        }
                    }
                }
        ));
    }

    /**
     * The empty placeholder replaces the content list when the adapter has no items. It is called
     * after loads, results and removals.
     */
    public void setVisibleListContent() {
        if (mRealCodeContentAdapter.getItemCount() > 0) {
            rvRealcodeContent.setVisibility(View.VISIBLE);
            rloNoDataContent.setVisibility(View.GONE);
        } else {
            rvRealcodeContent.setVisibility(View.GONE);
            rloNoDataContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same switch for the button list and its placeholder.
     */
    public void setVisibleListButton() {
        if (mRealCodeActionsAdapter.getItemCount() > 0) {
            rvRealcodeButton.setVisibility(View.VISIBLE);
            rloNoDataButton.setVisibility(View.GONE);
        } else {
            rvRealcodeButton.setVisibility(View.GONE);
            rloNoDataButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a type string to its editor icon. A type with no case keeps the no-data icon, and a
     * null type throws NullPointerException in the string switch.
     */
    public int getRealcodeSenensIconResource(String type) {
        int iconResId = R.drawable.ico_edit_nodata;

        switch (type) {
            case "NAMECARD":
                iconResId = R.drawable.ico_edit_namecard;
                break;
            case "MAP":
                iconResId = R.drawable.ico_edit_map;
                break;
            case "YOUTUBE":
                iconResId = R.drawable.ico_edit_youtube;
                break;
            case "VOD":
                // VOD shares its icon with the YOUTUBE case.
                iconResId = R.drawable.ico_edit_youtube;
                break;
            case "IMG":
                iconResId = R.drawable.ico_edit_img;
                break;
            case "CALL":
                iconResId = R.drawable.ico_edit_call;
                break;
            case "PHONEBOOK":
                iconResId = R.drawable.ico_edit_contact;
                break;
            case "LINK":
                iconResId = R.drawable.ico_edit_link;
                break;
            case "SMS":
                iconResId = R.drawable.ico_edit_sms;
                break;
            case "BOOKMARK":
                iconResId = R.drawable.ico_edit_bookmark;
                break;
            case "KAKAO":
                iconResId = R.drawable.ico_edit_kakao;
                break;
        }

        return iconResId;
    }

    /**
     * The picker is dismissed first, and all requests are dropped before super.onDestroy, so no
     * reply handler runs against a finished screen.
     */
    @Override
    public void onDestroy() {

        if (mCommonListViewDialog != null) {
            mCommonListViewDialog.dismiss();
        }

        if (mVolleyQueue != null) {
            // A filter that returns true matches every request in the queue, so all of them are
            // cancelled.
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            // Stops the queue's dispatcher threads. A new queue is made only in onCreate.
            mVolleyQueue.stop();
        }

        super.onDestroy();
    }
}
