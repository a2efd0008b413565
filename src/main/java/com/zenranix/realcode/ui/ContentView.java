/*
 * Builds the screen that shows a scanned code's content and attaches it to the host window. The
 * response constructor reads the first frame's contents, which are indices into the scenes array,
 * while the array constructor uses each array element as one page. When the first content scene is
 * CERTIFICATION it becomes the header and every page index shifts down by one. drawScenesLayout
 * fills mTotalFragment, which MainViewPagerAdapter, the page-change listener and pauseMovie then
 * read through the shared mMax_Page_Num and mIsCertify. The call order is fixed: initData sizes
 * the arrays, drawScenesLayout fills them and sets up the pager, and initIndicator adds the dots
 * and the whole layout to the window.
 */
package com.zenranix.realcode.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.ScannerActionButtonAdapter;
import com.zenranix.realcode.dialog.CommonAlertDialog;
import com.zenranix.realcode.dialog.CommonDialogInterface;
import com.zenranix.realcode.dialog.CommonInforDialog;
import com.zenranix.realcode.fragment.Fragment_AR;
import com.zenranix.realcode.fragment.Fragment_Image;
import com.zenranix.realcode.fragment.Fragment_Map;
import com.zenranix.realcode.fragment.Fragment_NameCard;
import com.zenranix.realcode.fragment.Fragment_Nomal_QRCode;
import com.zenranix.realcode.fragment.Fragment_Preparing;
import com.zenranix.realcode.fragment.Fragment_Video;
import com.zenranix.realcode.fragment.Fragment_YouTubePlayer;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.response.data.REALCODE_ACTION;
import com.zenranix.realcode.response.data.REALCODE_FRAMES;
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.util.Utils;
import com.zenranix.realcode.widget.AddContact;
import com.zenranix.realcode.widget.ViewPagerFixed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Tapped views carry a REALCODE_ACTION tag, whose contents hold indices into
 * mArrayButtonAction_Data.
 */
public class ContentView implements View.OnClickListener {
    private static final String TAG = ContentView.class.getSimpleName();
    private static final String fileurl = "https://share-host.example/static/image/temp/";
    /**
     * Selects which host activity mContext is cast to for back, bookmark, like and fragment
     * removal. When true it also keeps the bottom action bar hidden and leaves out the indicator's
     * top and bottom margins.
     */
    boolean mIsDetail;
    private Context mContext;
    private FragmentManager mFragmentManager;
    private Window mWindow;
    private RecyclerView rv_action_button;
    private REALCODE_SCENES[] mScenes_response;
    /**
     * Holds one fragment per pager page, indexed by page position. On a certification response,
     * page k holds the scene of content k+1, because content 0 is the header.
     */
    private Fragment[] mTotalFragment;
    private MainViewPagerAdapter adapter;
    private LayoutInflater[] mInflater_Button;
    private LinearLayout[] mLlo_listitem_button;
    private TextView[] mTv_listitem_button;
    private ImageButton[] mIv_listitem_button;
    private View[] mViewButton;
    /**
     * Holds the first frame's actions in order; this is the list the button adapter displays.
     */
    private ArrayList<REALCODE_ACTION> mArrayButtonView_Data;
    /**
     * Holds every scene in response order, so an action's contents values can be used directly as
     * indices into this list.
     */
    private ArrayList<REALCODE_SCENES> mArrayButtonAction_Data;
    private LinearLayout mLinear;
    private LinearLayout mLinearMain;
    private LinearLayout mLinearIndicator;
    private LinearLayout linearBottom;
    private LinearLayout llo_btn_cancel;
    private ImageView llo_title_logo;
    private RelativeLayout rlo_title;
    private ViewGroup comment_layout;
    private ViewGroup certify_layout;
    private View title_lineview;
    private View bottom_lineview;
    private ImageView imgTitleHistory, imgTitleBookmark;
    private ProgressBar progressView;
    private ScannerActionButtonAdapter mScannerActionButtonAdapter;
    private SCANNER_RESPONSE mScanner_Response;
    private String mQrkey;
    /**
     * Moves by at most one per page selection. If it starts at 0 and page 3 is selected, it
     * becomes 1.
     */
    private int mCurrentFragmentPosition = 0;
    /**
     * Set to the number of first-frame contents, or to the array length. The certification header
     * is included in this count, so the page count is one less when mIsCertify is set.
     */
    private int mMax_Page_Num = 0;
    /**
     * Gives the dot that starts focused in initIndicator; the code shown never changes it from 0.
     */
    private int currentIndex = 0;
    private ViewPagerFixed myPager;
    /**
     * Sized to the page count, not to mMax_Page_Num, so the slots past the last page never exist.
     */
    private ImageView[] mIndexIndicator;
    private boolean mIsPreviewMode = false;
    /**
     * Set only by the response path. The array constructor leaves it false, so the array overloads
     * never shift indices.
     */
    private boolean mIsCertify = false;
    private LinearLayout mLlo_modify_complete;
    private static final int VIEWPAGER_SET_CURRENT_ITEM = 0;
    /**
     * Keeps up to five pages on each side of the current one alive, so nearby video pages keep
     * their fragments and pauseMovie can reach them.
     */
    private static final int VIEWPAGER_SET_OFFSCREEN_PAGE_LIMIT = 5;
    /**
     * Receives taps from the action button row. The action comes from the view's tag, not from the
     * data argument.
     */
    private ScannerActionButtonAdapter.OnItemClickListener mOnItemClickListener = new ScannerActionButtonAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position, REALCODE_ACTION data) {
            REALCODE_ACTION clickItem = (REALCODE_ACTION) v.getTag();
            if (null != clickItem) {
                // Actions without contents only show a message.
                if (null == clickItem.contents) {
                    ApplicationClass.onShowMessage(mContext.getString(R.string.str_null_data));
                } else {
                    // A single content runs its scene's action here. Several contents open a
                    // detail screen with those scenes. An empty contents array does nothing.
                    if (clickItem.contents.length == 1) {
                        String type = mArrayButtonAction_Data.get(clickItem.contents[0]).type;
                        REALCODE_SCENES scenes = mArrayButtonAction_Data.get(clickItem.contents[0]);
                        runThisViewAction(type, scenes);
                    } else if (clickItem.contents.length > 1) {
                        runOtherViewAction(clickItem, mScanner_Response);
                    }
                }
            }
        }

        @Override
        public void onDeleteClick(int position, REALCODE_ACTION data) {

        }
    };

    /**
     * Builds everything from a full scanner response. If data or scenes is null it shows a decode
     * failure message and returns before initData, so no layout is inflated and the view fields
     * stay null.
     */
    public ContentView(Context context, FragmentManager fragmentManager, Window window, SCANNER_RESPONSE response, boolean isDetail, boolean ispreviewmode) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mWindow = window;
        mScanner_Response = response;
        mIsDetail = isDetail;
        mIsPreviewMode = ispreviewmode;

        if (response.data == null || response.data.scenes == null) {
            ApplicationClass.onShowMessage(mContext.getString(R.string.str_decode_fail));
            return;
        }

        initData(response);
    }

    /**
     * Builds a screen from a bare scenes array. mScanner_Response and mQrkey are not set here, so
     * the members that read them are for the response path.
     */
    public ContentView(Context context, FragmentManager fragmentManager, Window window, REALCODE_SCENES response[], boolean isDetail) {
        mContext = context;
        mFragmentManager = fragmentManager;
        mWindow = window;
        mScenes_response = response;
        mIsDetail = isDetail;

        initData(response);
    }

    /**
     * Inflates the layout, looks up its views, fills the title and share card, decides whether
     * this is a certification response, sizes the page arrays, sets up the buttons, and finally
     * builds the pages. The sizing has to happen before drawScenesLayout, which writes into those
     * arrays.
     */
    private void initData(SCANNER_RESPONSE response) {
        mQrkey = response.qrkey;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLinear = (LinearLayout) inflater.inflate(
                R.layout.activity_movieimage, null);
        mLinearIndicator = (LinearLayout) mLinear.findViewById(R.id.linearIndicator);
        linearBottom = (LinearLayout) mLinear.findViewById(R.id.linearBottom);
        rlo_title = (RelativeLayout) mLinear.findViewById(R.id.rlo_title);
        llo_btn_cancel = (LinearLayout) mLinear.findViewById(R.id.llo_btn_cancel);
        llo_title_logo = (ImageView) mLinear.findViewById(R.id.llo_title_logo);
        progressView = (ProgressBar) mLinear.findViewById(R.id.progressView);
        comment_layout = (ViewGroup) mLinear.findViewById(R.id.comment_layout);
        certify_layout = (ViewGroup) mLinear.findViewById(R.id.certify_layout);
        title_lineview = mLinear.findViewById(R.id.title_lineview);
        bottom_lineview = mLinear.findViewById(R.id.bottom_lineview);

        imgTitleHistory = (ImageView) mLinear.findViewById(R.id.imgTitleHistory);
        imgTitleBookmark = (ImageView) mLinear.findViewById(R.id.imgTitleBookmark);

        // The history icon is reused as a back arrow, and the bookmark icon is hidden.
        imgTitleHistory.setImageResource(R.drawable.nav_back);
        imgTitleBookmark.setVisibility(View.GONE);

        llo_btn_cancel.setVisibility(View.VISIBLE);

        // All three views route to mOnClickListener, which dispatches on the view id.
        llo_btn_cancel.setOnClickListener(mOnClickListener);
        imgTitleHistory.setOnClickListener(mOnClickListener);
        imgTitleBookmark.setOnClickListener(mOnClickListener);


        // Both lists must exist before initBtn fills them and before a button tap reads
        // mArrayButtonAction_Data.
        mArrayButtonView_Data = new ArrayList<REALCODE_ACTION>();
        mArrayButtonAction_Data = new ArrayList<REALCODE_SCENES>();

        // Reads mScanner_Response, which the constructor has already assigned.
        initShareView();//공유 기능


        // The scene at the first frame's first content decides the mode. For CERTIFICATION it
        // fills the header, including the certification id from that scene's code, and the pages
        // shrink by one. For example, contents {0,2,3} gives mMax_Page_Num 3 but only two pages
        // and two dots.
        if (response.data.scenes[response.data.frames[0].contents[0]].type.equals("CERTIFICATION")) {
            mIsCertify = true;
            mMax_Page_Num = response.data.frames[0].contents.length;

            mIndexIndicator = new ImageView[mMax_Page_Num - 1];
            mTotalFragment = new Fragment[mMax_Page_Num - 1];
            ((TextView) mLinear.findViewById(R.id.tvtitle)).setText(response.title != null ? response.title : "");
            ((TextView) mLinear.findViewById(R.id.tvcomment)).setText(response.desc != null ? response.desc : "");

            // The constant is compared first, so a null showauthnumber hides the number rows.
            if ("Y".equals(response.showauthnumber)) {
                mLinear.findViewById(R.id.ll_certifiynumber).setVisibility(View.VISIBLE);
                mLinear.findViewById(R.id.ll_certifiynumber_top).setVisibility(View.VISIBLE);
            } else {
                mLinear.findViewById(R.id.ll_certifiynumber).setVisibility(View.GONE);
                mLinear.findViewById(R.id.ll_certifiynumber_top).setVisibility(View.GONE);
            }


            // The event message dialog opens only when event is "Y" and the message is non-empty;
            // with "Y", event_msg must not be null.
            if ("Y".equals(response.event) && response.event_msg.length() > 0) {
                CommonInforDialog dialog = new CommonInforDialog(mContext, null);
                dialog.setTitle("정보");
                dialog.setMessage(response.event_msg);
                dialog.show();
            }

            ((TextView) mLinear.findViewById(R.id.tvcertifyid)).setText(response.data.scenes[response.data.frames[0].contents[0]].code.length() > 0 ? response.data.scenes[response.data.frames[0].contents[0]].code : "");
            // Loads the product thumbnail, using the default drawable as both the placeholder and
            // the error image.
            Glide.with(mContext).load(response.thumb).placeholder(R.drawable.default_thumbnai).error(R.drawable.default_thumbnai)
                    .into((ImageView) mLinear.findViewById(R.id.ivproduct));

            // The comment and certify areas are shown in both modes.
            setVisibleETC(true);
        } else {
            mIsCertify = false;
            // Without a certification header, every content becomes a page and gets a dot.
            mMax_Page_Num = response.data.frames[0].contents.length;
            mIndexIndicator = new ImageView[mMax_Page_Num];
            mTotalFragment = new Fragment[mMax_Page_Num];

            ((TextView) mLinear.findViewById(R.id.tvtitle)).setText(response.title != null ? response.title : "");
            ((TextView) mLinear.findViewById(R.id.tvcomment)).setText(response.desc != null ? response.desc : "");

            if ("Y".equals(response.showauthnumber)) {
                mLinear.findViewById(R.id.ll_certifiynumber).setVisibility(View.VISIBLE);
                mLinear.findViewById(R.id.ll_certifiynumber_top).setVisibility(View.VISIBLE);
            } else {
                mLinear.findViewById(R.id.ll_certifiynumber).setVisibility(View.GONE);
                mLinear.findViewById(R.id.ll_certifiynumber_top).setVisibility(View.GONE);
            }


            if ("Y".equals(response.event) && response.event_msg.length() > 0) {
                CommonInforDialog dialog = new CommonInforDialog(mContext, null);
                dialog.setTitle("정보");
                dialog.setMessage(response.event_msg);
                dialog.show();
            }


            Glide.with(mContext).load(response.thumb).placeholder(R.drawable.default_thumbnai).error(R.drawable.default_thumbnai)
                    .into((ImageView) mLinear.findViewById(R.id.ivproduct));
            setVisibleETC(true);
        }
        // The bar starts hidden and is shown below only when this is not a detail screen and the
        // first frame has actions.
        linearBottom.setVisibility(View.GONE);


        if (!mIsDetail) {
            if (response.data.frames[0].actions == null || response.data.frames[0].actions.length == 0) {
                linearBottom.setVisibility(View.GONE);
            } else {
                initBtn(response);
                linearBottom.setVisibility(View.VISIBLE);
            }
        } else {
            linearBottom.setVisibility(View.GONE);
        }

        // Builds the pages and pager, then attaches the whole layout to the window through
        // initIndicator.
        drawScenesLayout(response);

    }

    /**
     * Fills the share card that SharePluscode later renders into an image: the title, the
     * description, the first IMG scene's path, the code image and the thumbnail.
     */
    void initShareView() {
        ((TextView) mLinear.findViewById(R.id.ll_share_title)).setText(mScanner_Response.title);
        ((TextView) mLinear.findViewById(R.id.ll_share_desc)).setText(mScanner_Response.desc);
        String qrkey = mScanner_Response.qrkey;
        String shareImagePath = "";

        // first IMG scene is used as the share image
        for (REALCODE_SCENES scean : mScanner_Response.data.scenes) {
            if (scean.type.equals("IMG")) {
                shareImagePath = scean.path;
                break;
            }
        }

        Glide.with(mContext).load(shareImagePath).placeholder(R.drawable.default_thumbnai).error(R.drawable.default_thumbnai)
                .into((ImageView) mLinear.findViewById(R.id.ll_share_top_image));
        Glide.with(mContext).load(mScanner_Response.qrimg).placeholder(R.drawable.default_thumbnai).error(R.drawable.default_thumbnai)
                .into((ImageView) mLinear.findViewById(R.id.ll_share_right_image));
        Glide.with(mContext).load(mScanner_Response.thumb).placeholder(R.drawable.default_thumbnai).error(R.drawable.default_thumbnai)
                .into((ImageView) mLinear.findViewById(R.id.ll_share_left_image));
    }

    /**
     * A lighter setup for detail screens: no title text, no share card, no action buttons and no
     * certification check. Each element becomes one page and the bottom bar stays hidden.
     */
    private void initData(REALCODE_SCENES[] response) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mLinear = (LinearLayout) inflater.inflate(
                R.layout.activity_movieimage, null);
        mLinearIndicator = (LinearLayout) mLinear.findViewById(R.id.linearIndicator);
        linearBottom = (LinearLayout) mLinear.findViewById(R.id.linearBottom);

        llo_btn_cancel = (LinearLayout) mLinear.findViewById(R.id.llo_btn_cancel);
        llo_title_logo = (ImageView) mLinear.findViewById(R.id.llo_title_logo);
        rlo_title = (RelativeLayout) mLinear.findViewById(R.id.rlo_title);
        progressView = (ProgressBar) mLinear.findViewById(R.id.progressView);
        comment_layout = (ViewGroup) mLinear.findViewById(R.id.comment_layout);
        certify_layout = (ViewGroup) mLinear.findViewById(R.id.certify_layout);
        title_lineview = mLinear.findViewById(R.id.title_lineview);
        bottom_lineview = mLinear.findViewById(R.id.bottom_lineview);
        // Only the cancel button is wired here; the history and bookmark views are not looked up
        // on this path.
        llo_btn_cancel.setOnClickListener(mOnClickListener);


        // One page and one dot per array element.
        mMax_Page_Num = response.length;
        mIndexIndicator = new ImageView[mMax_Page_Num];
        mTotalFragment = new Fragment[mMax_Page_Num];
        linearBottom.setVisibility(View.GONE);

        drawScenesLayout(response);

    }

    /**
     * Builds one fragment per array element, using the element's type. mIsCertify is false on this
     * path, so page i always takes element i.
     */
    public void drawScenesLayout(REALCODE_SCENES[] response) {
        for (int i = 0; i < mMax_Page_Num; i++) {
            REALCODE_SCENES realcode_scenes = response[i];
            // A switch on a String calls hashCode on it, so a null type throws here.
            switch (realcode_scenes.type) {
                case "VOD":
                    if (mIsCertify) {
                        if (i - 1 == 0) {
                            // Only the first video page is created with true as the third
                            // argument; every later one gets false.
                            mTotalFragment[i - 1] = Fragment_Video.newInstance(realcode_scenes, mIsDetail, true);
                        } else {
                            mTotalFragment[i - 1] = Fragment_Video.newInstance(realcode_scenes, mIsDetail, false);
                        }
                    } else {
                        if (i == 0) {
                            mTotalFragment[i] = Fragment_Video.newInstance(realcode_scenes, mIsDetail, true);
                        } else {
                            mTotalFragment[i] = Fragment_Video.newInstance(realcode_scenes, mIsDetail, false);
                        }
                    }
                    break;
                case "IMG":

                    if (mIsCertify) {
                        mTotalFragment[i - 1] = Fragment_Image.newInstance(realcode_scenes.path, mIsDetail);
                    } else {
                        mTotalFragment[i] = Fragment_Image.newInstance(realcode_scenes.path, mIsDetail);
                    }
                    break;
                case "NAMECARD":
                    mTotalFragment[i] = Fragment_NameCard.newInstance(realcode_scenes, mIsDetail);
                    break;
                case "QRCODE":
                    mTotalFragment[i] = Fragment_Nomal_QRCode.newInstance(realcode_scenes);
                    break;
                case "AR":
                    mTotalFragment[i] = Fragment_AR.newInstance(realcode_scenes);
                    break;
                case "MAP":
                    mTotalFragment[i] = Fragment_Map.newInstance(realcode_scenes);
                    break;
                case "YOUTUBE":
                    mTotalFragment[i] = Fragment_YouTubePlayer.newInstance(realcode_scenes, mIsDetail);
                    break;
                // PROFILE, PAYMENT, PRODUCT, AUTH, CERTIFICATION and unknown types all become
                // Fragment_Preparing pages.
                case "PROFILE":
                    mTotalFragment[i] = Fragment_Preparing.newInstance(realcode_scenes);
                    break;
                case "PAYMENT":
                    mTotalFragment[i] = Fragment_Preparing.newInstance(realcode_scenes);
                    break;
                case "PRODUCT":
                    mTotalFragment[i] = Fragment_Preparing.newInstance(realcode_scenes);
                    break;
                case "AUTH":
                    mTotalFragment[i] = Fragment_Preparing.newInstance(realcode_scenes);
                    break;
                // A CERTIFICATION scene gets a placeholder page on this path, as one after the first
                // page does on the other.
                case "CERTIFICATION":
                    mTotalFragment[i] = Fragment_Preparing.newInstance(realcode_scenes);
                    break;
                default:
                    mTotalFragment[i] = Fragment_Preparing.newInstance(realcode_scenes);
                    break;
            }
        }


        // The adapter reads mTotalFragment lazily through getItem, so the loop above must finish
        // before the adapter is attached.
        adapter = new MainViewPagerAdapter(mFragmentManager);

        myPager = (ViewPagerFixed) mLinear.findViewById(R.id.vp_main);
        myPager.setAdapter(adapter);
        myPager.setOffscreenPageLimit(VIEWPAGER_SET_OFFSCREEN_PAGE_LIMIT);
        // Starts at page 0 and resets the tracked position to match.
        myPager.setCurrentItem(VIEWPAGER_SET_CURRENT_ITEM);
        mCurrentFragmentPosition = VIEWPAGER_SET_CURRENT_ITEM;
        myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Every page change first pauses every video page, then refreshes the dots.
                pauseMovie(response);
                if (position > mCurrentFragmentPosition) {
                    // swipe right
                    ++mCurrentFragmentPosition;
                } else if (position == mCurrentFragmentPosition) {
                } else if (position < mCurrentFragmentPosition) {
                    // swipe left
                    --mCurrentFragmentPosition;
                }
                // Dot count matches the adapter's page count, so there is one fewer when a
                // certification header exists.
                int mMaxPageNum = mMax_Page_Num;
                if (mIsCertify) {
                    mMaxPageNum = mMaxPageNum - 1;
                }
                for (int i = 0; i < mMaxPageNum; i++) {
                    if (i == position) {
                        mIndexIndicator[i].setImageResource(R.drawable.ellipse_focus);
                    } else {
                        mIndexIndicator[i].setImageResource(R.drawable.ellipse_default);
                    }
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        // Must come after the pager setup, because it ends by adding the whole inflated layout to
        // the window.
        initIndicator();

    }


    /**
     * Reads mScanner_Response, so it is meant for the response path. A frame with no actions keeps
     * the bar hidden whatever Visible is.
     */
    public void setVisibleBottomBar(boolean Visible) {
        if (mScanner_Response.data.frames[0].actions == null || mScanner_Response.data.frames[0].actions.length == 0) {
            linearBottom.setVisibility(View.GONE);
        } else {
            if (Visible) {
                linearBottom.setVisibility(View.VISIBLE);
            } else {
                linearBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Toggles the dot row between VISIBLE and GONE, so when hidden it takes no layout space.
     */
    public void setVisibleIndecator(boolean Visible) {
        if (Visible) {
            mLinearIndicator.setVisibility(View.VISIBLE);
        } else {
            mLinearIndicator.setVisibility(View.GONE);
        }
    }

    public void setVisibleTitleLogo(boolean Visible) {
        if (Visible) {
            llo_title_logo.setVisibility(View.VISIBLE);
        } else {
            llo_title_logo.setVisibility(View.GONE);
        }
    }

    public void setVisibleBtnClose(boolean Visible) {
        if (Visible) {
            llo_btn_cancel.setVisibility(View.VISIBLE);
        } else {
            llo_btn_cancel.setVisibility(View.GONE);
        }
    }

    public void setVisibleTitleBar(boolean Visible) {
        if (Visible) {
            rlo_title.setVisibility(View.VISIBLE);
        } else {
            rlo_title.setVisibility(View.GONE);
        }
    }

    /**
     * Shows or hides the comment area, the certify area and the separator lines together. When
     * shown, the title line is INVISIBLE, keeping its space, while the bottom line is drawn.
     */
    public void setVisibleETC(boolean Visible) {
        if (Visible) {
            comment_layout.setVisibility(View.VISIBLE);
            certify_layout.setVisibility(View.VISIBLE);
            title_lineview.setVisibility(View.INVISIBLE);
            bottom_lineview.setVisibility(View.VISIBLE);
        } else {
            comment_layout.setVisibility(View.GONE);
            certify_layout.setVisibility(View.GONE);
            title_lineview.setVisibility(View.GONE);
            bottom_lineview.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the first frame's actions for display and all scenes for lookup. Tap handling uses
     * contents values as indices into the scene copy, so it must keep the response order.
     */
    private void initBtn(SCANNER_RESPONSE response) {
        REALCODE_FRAMES realcode_frames = response.data.frames[0];
        for (int i = 0; i < realcode_frames.actions.length; i++) {
            mArrayButtonView_Data.add(realcode_frames.actions[i]);
        }
        for (int x = 0; x < response.data.scenes.length; x++) {
            mArrayButtonAction_Data.add(response.data.scenes[x]);
        }

        rv_action_button = (RecyclerView) mLinear.findViewById(R.id.rv_action_button);

        // Button taps come back through mOnItemClickListener.
        mScannerActionButtonAdapter = new ScannerActionButtonAdapter(mContext, mOnItemClickListener);
        mScannerActionButtonAdapter.add(mArrayButtonView_Data);

        // Both branches install the same horizontal, non-reversed layout manager; in the certify
        // branch any exception leaves the row without one.
        if (!mIsCertify)

        {
            LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rv_action_button.setLayoutManager(horizontalLayoutManagaer);
        } else {
            try {
                mContext.getApplicationContext().getResources().getDisplayMetrics();
                LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
                rv_action_button.setLayoutManager(horizontalLayoutManagaer);
            } catch (Exception e) {

            }
        }

        rv_action_button.setAdapter(mScannerActionButtonAdapter);
        // Tells the row to redraw with the actions added above.
        mScannerActionButtonAdapter.notifyDataSetChanged();

    }

    /**
     * Builds one fragment per first-frame content. In certification mode, content i goes to page
     * i-1. Any exception in the loop is printed and ends the loop, so the pages not yet built stay
     * null.
     */
    public void drawScenesLayout(SCANNER_RESPONSE response) {

        try {
            for (int i = 0; i < mMax_Page_Num; i++) {
                // Content values index the full scenes array; for example contents {4,1} makes
                // page 0 show scene 4.
                REALCODE_SCENES realcode_scenes = response.data.scenes[response.data.frames[0].contents[i]];
                switch (realcode_scenes.type) {
                    case "VOD":
                        if (mIsCertify) {
                            // Under certification, page 0 comes from content 1, and that page is
                            // the one given true as the third argument.
                            if (i - 1 == 0) {
                                mTotalFragment[i - 1] = Fragment_Video.newInstance(realcode_scenes, mIsDetail, true);
                            } else {
                                mTotalFragment[i - 1] = Fragment_Video.newInstance(realcode_scenes, mIsDetail, false);
                            }
                        } else {
                            if (i == 0) {
                                mTotalFragment[i] = Fragment_Video.newInstance(realcode_scenes, mIsDetail, true);
                            } else {
                                mTotalFragment[i] = Fragment_Video.newInstance(realcode_scenes, mIsDetail, false);
                            }
                        }
                        break;
                    case "IMG":

                        if (mIsCertify) {
                            mTotalFragment[i - 1] = Fragment_Image.newInstance(realcode_scenes.path, mIsDetail);
                        } else {
                            mTotalFragment[i] = Fragment_Image.newInstance(realcode_scenes.path, mIsDetail);
                        }

                        break;
                    case "NAMECARD":
                        if (mIsCertify) {
                            mTotalFragment[i - 1] = Fragment_NameCard.newInstance(realcode_scenes, mIsDetail);
                        } else {
                            mTotalFragment[i] = Fragment_NameCard.newInstance(realcode_scenes, mIsDetail);
                        }
                        break;
                    case "QRCODE":
                        // The ternary picks the same page index as the longer if/else branches
                        // above.
                        mTotalFragment[mIsCertify ? i - 1 : i] = Fragment_Nomal_QRCode.newInstance(realcode_scenes);
                        break;
                    case "AR":
                        mTotalFragment[mIsCertify ? i - 1 : i] = Fragment_AR.newInstance(realcode_scenes);
                        break;
                    case "MAP":
                        mTotalFragment[mIsCertify ? i - 1 : i] = Fragment_Map.newInstance(realcode_scenes);
                        break;
                    case "YOUTUBE":
                        if (mIsCertify) {
                            mTotalFragment[i - 1] = Fragment_YouTubePlayer.newInstance(realcode_scenes, mIsDetail);
                        } else {
                            mTotalFragment[i] = Fragment_YouTubePlayer.newInstance(realcode_scenes, mIsDetail);
                        }
                        break;
                    case "PROFILE":
                        mTotalFragment[mIsCertify ? i - 1 : i] = Fragment_Preparing.newInstance(realcode_scenes);
                        break;
                    case "PAYMENT":
                        mTotalFragment[mIsCertify ? i - 1 : i] = Fragment_Preparing.newInstance(realcode_scenes);
                        break;
                    case "PRODUCT":
                        mTotalFragment[mIsCertify ? i - 1 : i] = Fragment_Preparing.newInstance(realcode_scenes);
                        break;
                    case "AUTH":
                        mTotalFragment[mIsCertify ? i - 1 : i] = Fragment_Preparing.newInstance(realcode_scenes);
                        break;
                    // At i == 0 this scene is the certification header, so no page is made. A
                    // later CERTIFICATION content becomes a placeholder page.
                    case "CERTIFICATION":
                        if (i != 0) {
                            mTotalFragment[mIsCertify ? i - 1 : i] = Fragment_Preparing.newInstance(realcode_scenes);
                        }
                        break;
                    default:
                        mTotalFragment[mIsCertify ? i - 1 : i] = Fragment_Preparing.newInstance(realcode_scenes);
                        break;
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }

        // Same pager setup as the array overload: the adapter is attached after the fragments
        // exist, and the start position is reset.
        adapter = new MainViewPagerAdapter(mFragmentManager);

        myPager = (ViewPagerFixed) mLinear.findViewById(R.id.vp_main);
        myPager.setAdapter(adapter);
        myPager.setOffscreenPageLimit(VIEWPAGER_SET_OFFSCREEN_PAGE_LIMIT);
        myPager.setCurrentItem(VIEWPAGER_SET_CURRENT_ITEM);
        mCurrentFragmentPosition = VIEWPAGER_SET_CURRENT_ITEM;
        myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Pauses every video page before the dots are updated.
                pauseMovie(response);
                if (position > mCurrentFragmentPosition) {
                    // swipe right
                    ++mCurrentFragmentPosition;
                } else if (position == mCurrentFragmentPosition) {
                } else if (position < mCurrentFragmentPosition) {
                    // swipe left
                    --mCurrentFragmentPosition;
                }
                // Any failure while updating the dots is ignored, so the page change itself still
                // stands.
                try {
                    int mMaxPageNum = mMax_Page_Num;
                    if (mIsCertify) {
                        mMaxPageNum = mMaxPageNum - 1;
                    }
                    for (int i = 0; i < mMaxPageNum; i++) {
                        if (i == position) {
                            mIndexIndicator[i].setImageResource(R.drawable.ellipse_focus);
                        } else {
                            mIndexIndicator[i].setImageResource(R.drawable.ellipse_default);
                        }
                    }
                } catch (Exception e) {

                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        initIndicator();

    }

    /**
     * Creates one dot per page, each scaled to 70 percent and sharing one LayoutParams. It then
     * adds the inflated layout to the window with wrap-content size. If anything throws, the
     * exception is swallowed and the layout may never be attached.
     */
    private void initIndicator() {
        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 2;
            // Only non-detail screens get the dimension-based bottom margin and a 10 pixel top
            // margin.
            if (!mIsDetail) {
                params.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_indicator_margin_bottom);
                params.topMargin = 10;
            }
            int mMaxPageNum = mMax_Page_Num;
            if (mIsCertify) {
                mMaxPageNum = mMaxPageNum - 1;
            }
            for (int i = 0; i < mMaxPageNum; i++) {
                mIndexIndicator[i] = new ImageView(mContext);
                mIndexIndicator[i].setScaleType(ImageView.ScaleType.FIT_XY);
                mIndexIndicator[i].setScaleX(0.7f);
                mIndexIndicator[i].setScaleY(0.7f);
                // With currentIndex at 0, the first dot starts focused, which matches the pager's
                // start item.
                if (i == currentIndex) {
                    mIndexIndicator[i].setImageResource(R.drawable.ellipse_focus);
                } else {
                    mIndexIndicator[i].setImageResource(R.drawable.ellipse_default);
                }
                mIndexIndicator[i].setPadding(10, 10, 10, 5); // (좌, 상, 우, 하)
                mLinearIndicator.addView(mIndexIndicator[i], params);

            }


            android.widget.RelativeLayout.LayoutParams paramlinear = new android.widget.RelativeLayout.LayoutParams(
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Attaching here is what makes the content visible; removView later detaches the same
            // view.
            mWindow.addContentView(mLinear, paramlinear);
        } catch (Exception e) {

        }
    }

    /**
     * Finds VOD scenes through the same content mapping as drawScenesLayout and pauses their
     * pages. The cast works only because drawScenesLayout creates a Fragment_Video for every VOD
     * scene.
     */
    public void pauseMovie(SCANNER_RESPONSE response) {
        for (int i = 0; i < mMax_Page_Num; i++) {
            REALCODE_SCENES realcode_scenes = response.data.scenes[response.data.frames[0].contents[i]];
            if (realcode_scenes.type.equals("VOD")) {

                if (mIsCertify) {
                    // Pages not yet created are null and are skipped.
                    if (null != mTotalFragment[i - 1]) {
                        Fragment_Video pagefragment = (Fragment_Video) mTotalFragment[i - 1];
                        pagefragment.videoPause();
                    }
                } else {
                    if (null != mTotalFragment[i]) {
                        Fragment_Video pagefragment = (Fragment_Video) mTotalFragment[i];
                        pagefragment.videoPause();
                    }
                }
            }

        }

    }

    /**
     * Array path: element i is page i. Any exception, including a failed cast, is swallowed.
     */
    public void pauseMovie(REALCODE_SCENES[] response) {
        try {
            for (int i = 0; i < mMax_Page_Num; i++) {
                REALCODE_SCENES realcode_scenes = response[i];
                if (realcode_scenes.type.equals("VOD")) {

                    if (null != mTotalFragment[i]) {
                        Fragment_Video pagefragment = (Fragment_Video) mTotalFragment[i];
                        pagefragment.videoPause();
                    }
                }

            }
        } catch (Exception e) {

        }

    }

    /**
     * Picks the fragment manager of the host activity named by mIsDetail, so mContext must be that
     * activity. Each non-null fragment is removed in its own committed transaction, and any
     * exception is swallowed.
     */
    public void destoryFragment() {
        try {
            FragmentManager fm;

            if (!mIsDetail) {
                ContentViewActivity activity;
                activity = (ContentViewActivity) mContext;
                fm = activity.getSupportFragmentManager();
            } else {
                ContentViewDetailActivity detailActivity;
                detailActivity = (ContentViewDetailActivity) mContext;
                fm = detailActivity.getSupportFragmentManager();
            }

            if (fm.getFragments() != null) {
                for (Fragment frag : fm.getFragments()) {
                    if (frag != null) {
                        fm.beginTransaction().remove(frag).commit();
                    }
                }
            }

        } catch (Exception e) {

        }
    }


    /**
     * Removes the fragments first, then detaches the inflated layout from the parent it was given
     * by initIndicator. Failures, such as a layout that was never attached and so has no parent,
     * are logged.
     */
    public void removView() {
        try {
            destoryFragment();
            if (mLinear != null) {
                ((ViewManager) mLinear.getParent()).removeView(mLinear);
                myPager.removeView(myPager);
            }
        } catch (Exception e) {
            KLog.i(e.toString());
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
     * FLAG_ACTIVITY_NEW_TASK lets it start from a non-activity context.
     */
    public void call(String callNumber) {
        Uri uriphone = Uri.parse("tel:" + callNumber);
        Intent actionCall;
        actionCall = new Intent(Intent.ACTION_DIAL, uriphone);
        actionCall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(actionCall);
    }

    /**
     * Handles a tagged action the same way as the adapter listener, except that an action with
     * several contents does nothing here.
     */
    @Override
    public void onClick(View v) {

        REALCODE_ACTION clickItem = (REALCODE_ACTION) v.getTag();
        if (null != clickItem) {
            if (null == clickItem.contents) {
                ApplicationClass.onShowMessage(mContext.getString(R.string.str_null_data));
            } else {
                if (clickItem.contents.length == 1) {
                    String type = mArrayButtonAction_Data.get(clickItem.contents[0]).type;
                    REALCODE_SCENES scenes = mArrayButtonAction_Data.get(clickItem.contents[0]);
                    runThisViewAction(type, scenes);
                } else if (clickItem.contents.length > 1) {
                }
            }
        }
    }

    /**
     * Runs the action named by the target scene's type. A null or empty type shows a warning, and
     * a type no case matches does nothing.
     */
    private void runThisViewAction(String type, REALCODE_SCENES scenes) throws SecurityException {

        if (type != null && !type.equals("")) {

            switch (type) {
                case "CALL": {

                    // getLine1Number needs phone-state permission, and without it throws the
                    // SecurityException this method declares. A null number or a device without a
                    // phone radio shows a warning instead of calling.
                    TelephonyManager telephony = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    if (null == telephony.getLine1Number() || telephony.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
                        ApplicationClass.onShowMessage(mContext.getString(R.string.str_not_available_call_warning));
                    } else {
                        Utils.call(mContext, scenes.tel);
                    }
                }
                break;
                case "PHONEBOOK":

                    AddContact addContact = new AddContact(mContext);
                    // The Korean name is used when present; otherwise the plain name is used.
                    addContact.addContact(scenes.korname != null ? scenes.korname : scenes.name, scenes.tel, scenes.fax, scenes.company);
                    break;
                case "AR":
                    Utils.startAugmentedApp(mContext, scenes.app_package, scenes.url);
                    break;
                // The checks run in order: a .mp4 suffix first, then the search, ar, appweb,
                // twitter and facebook prefixes, then a .pdf suffix. Anything else opens the web
                // view after replacing the [@qrkey] token, so "page?k=[@qrkey]" with key "A1"
                // becomes "page?k=A1".
                case "LINK":
                    if (scenes.url.endsWith(".mp4")) {
                        runVideoActivity(scenes.url);
                    } else if (scenes.url.startsWith("search&&")) {
                        runSearchActivity(scenes.url);
                    } else if (scenes.url.startsWith("ar&&")) {
                        runARActivity(scenes.url);
                    } else if (scenes.url.startsWith("appweb&&")) {
                        runWebViewActivity(scenes.url);
                    } else if (scenes.url.startsWith("twitter&&")) {
                        Utils.shareTwitter(mContext, mScanner_Response);
                    } else if (scenes.url.startsWith("facebook&&")) {
                        Utils.shareFacebook(mContext, mScanner_Response);
                    } else if (scenes.url.endsWith(".pdf")) {
                        Utils.link(mContext, scenes.url);
                    } else {
                        runWebViewActivityWithUrl(scenes.url.replace("[@qrkey]", mQrkey));
                    }
                    break;

                case "LINK_VIDEO":
                    runVideoActivity(scenes.url);
                    break;
                case "BOOKMARK":

                    // The bookmark request goes to whichever host activity mIsDetail names.
                    if (!mIsDetail) {
                        ((ContentViewActivity) mContext).postBook(mQrkey);
                    } else {
                        ((ContentViewDetailActivity) mContext).postBook(mQrkey);
                    }
                    break;
                case "FILE":
                    Utils.link(mContext, scenes.path);
                    break;
                case "EMAIL":
                    Utils.sendEmail(mContext, scenes.email);
                    break;
                case "SMS":
                    Utils.sms(mContext, scenes.tel);
                    break;
                case "MAP":
                    Utils.map(mContext, scenes.url);
                    break;
                case "KAKAO":
                    Utils.shareQRCodeKakao(mContext, mScanner_Response);
                    break;

                case "SHARE_PLUSCODE":
                    SharePluscode();
                    break;

                case "GALLERY":
                    // split takes a regular expression, so the pipe is escaped; "a|b|c" gives
                    // three URLs for the gallery.
                    String[] urls = scenes.url.split("\\|");
                    mContext.startActivity(new Intent(mContext, GalleryActivity.class).putExtra("URL", urls));
                    break;

                case "LIKE":
                    if (!mIsDetail) {
                        ((ContentViewActivity) mContext).postLike(mQrkey);
                    } else {
                        ((ContentViewDetailActivity) mContext).postLike(mQrkey);
                    }
                    break;
                case "IMG2":
//                url|url|~
                    String[] urls2 = scenes.url.split("\\|");
                    mContext.startActivity(new Intent(mContext, GalleryActivity.class).putExtra("URL", urls2));
                    break;


                case "PROFILE":
                    // Passes the scene data's number as the profile key.
                    mContext.startActivity(new Intent(mContext, RealCodeCompanyInforActivity.class).putExtra("PROFILE", scenes.data.no));
                    break;
                case "PRODUCT":
                    // Also passes the certification id currently shown in the header, which is
                    // empty text if it was never set.
                    mContext.startActivity(new Intent(mContext, PlusCodeProductInfoActivity.class).putExtra("PRODUCT", scenes.data.no).putExtra("CERTIFY_CODE", ((TextView) mLinear.findViewById(R.id.tvcertifyid)).getText()));
                    break;
                case "CONNECTREALSCAN":
                    // Runs the install check with the response's realcodekey, then always shows a
                    // toast.
                    Utils.checkInstallApp(mContext, "com.zenranix.realscanner", mScanner_Response.realcodekey);
                    Toast.makeText(mContext, "리얼스캔 연결 하기 ", Toast.LENGTH_SHORT).show();
                    break;
            }

        } else {
            ApplicationClass.onShowMessage(mContext.getString(R.string.str_wraning_disable_run_type_button));
        }
    }

    /**
     * Holds the share card view found by the last SharePluscode call.
     */
    View shareCardView = null;

    /**
     * Renders the share card filled by initShareView into a bitmap, stores it as a gallery image,
     * and offers it with a text link built from mQrkey through a chooser. The card must already be
     * laid out, because viewToBitmap uses its current width and height.
     */
    void SharePluscode() {
        shareCardView = mLinear.findViewById(R.id.ll_share_image);

        Bitmap card_bmp = viewToBitmap(shareCardView);
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("image/*");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        i.putExtra(Intent.EXTRA_STREAM, getImageUri(mContext, card_bmp));
        i.putExtra(Intent.EXTRA_TEXT, "바로가기" + "\r\n" + "https://share-host.example/" + mQrkey);

        try {
            // A missing handler is only logged, so the share silently does nothing.
            mContext.startActivity(Intent.createChooser(i, "이미지 공유"));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Opens an ACTION_VIEW intent for a fixed message URI with newlines stripped. Any failure,
     * including a missing handler, is swallowed.
     */
    void ShareLine() {
        try {
            String text = "line://msg/text/" + "라인 테스트";
            text = text.replaceAll("\n", "");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(text));
            mContext.startActivity(intent);

        } catch (Exception e) {

        }
    }

    /**
     * Writes the bitmap into the MediaStore images collection with the title "Title". insertImage
     * returns a URI string or null, and a null result becomes a null Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Draws the view onto a bitmap of the same size. Bitmap.createBitmap throws for a zero width
     * or height, as happens with a view that has not been laid out.
     */
    public Bitmap viewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    private void runVideoActivity(String url) {
        // The whole link is passed under the "url" extra.
        mContext.startActivity(new Intent(mContext, VideoActivity.class).putExtra("url", url));
    }

    /**
     * Expects "search&&keyword&&range"; for example, "search&&cafe&&500" sends keyword "cafe" and
     * range "500". The map screen opens only when GPS is enabled; otherwise checkGPSService shows
     * its dialog and nothing starts.
     */
    private void runSearchActivity(String url) {
        String[] args = url.split("&&");
        if (checkGPSService())
            mContext.startActivity(new Intent(mContext, DMapActivity.class)
                    .putExtra("keyword", args[1])
                    .putExtra("range", args[2])
            );
    }

    /**
     * Expects "appweb&&target" and opens only the part after the first separator.
     */
    private void runWebViewActivity(String url) {
        String[] args = url.split("&&");
        mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("WEB_TITLE", "webview").putExtra("WEB_LINK", args[1]));
    }

    private void runWebViewActivityWithUrl(String url) {
        mContext.startActivity(new Intent(mContext, WebViewActivity.class).putExtra("WEB_TITLE", "webview").putExtra("WEB_LINK", url));
    }

    /**
     * Expects "ar&&package&&url" and hands both parts to the launcher.
     */
    private void runARActivity(String url) {
        String[] args = url.split("&&");
        Utils.startAugmentedApp(mContext, args[1], args[2]);
    }

    /**
     * Returns false right away while the dialog is still showing, so the caller's action is
     * dropped. OK opens the location settings, and the user has to repeat the action afterwards.
     */
    public boolean checkGPSService() {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            final CommonAlertDialog commonAlertDialog = new CommonAlertDialog(mContext, new CommonDialogInterface.OnClickListener() {
                @Override
                public void onClick(int iWhich) {
                    switch (iWhich) {

                        case R.id.btn_ok:
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            mContext.startActivity(intent);
                            break;
                    }
                }
            });
            commonAlertDialog.setTitleView(false);
            commonAlertDialog.setMessage("위치 서비스 기능(GPS)을 설정해주세요.");
            commonAlertDialog.setLeftButtonTitle(mContext.getResources().getString(R.string.cancel));
            commonAlertDialog.setRightButtonTitleColor(mContext.getResources().getColor(R.color.color11));
            commonAlertDialog.setRigthButtonTitle(mContext.getResources().getString(R.string.str_ok));
            commonAlertDialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Collects the scenes named by the action's contents, in that order, and passes them as the
     * SCENESRESPONSE extra to the detail activity. For example, contents {2,0} sends scenes 2 and
     * 0.
     */
    private void runOtherViewAction(REALCODE_ACTION action, SCANNER_RESPONSE response) {

        REALCODE_SCENES scenes[] = new REALCODE_SCENES[action.contents.length];
        for (int i = 0; i < action.contents.length; i++) {
            scenes[i] = new REALCODE_SCENES();
            scenes[i] = response.data.scenes[action.contents[i]];
        }
        mContext.startActivity(new Intent(mContext, ContentViewDetailActivity.class).putExtra("SCENESRESPONSE", scenes));
    }

    /**
     * The same launch with a single scene wrapped in a one-element array.
     */
    private void runOtherViewAction(REALCODE_SCENES _scenes) {
        REALCODE_SCENES[] scenes = {new REALCODE_SCENES()};
        scenes[0] = _scenes;
        mContext.startActivity(new Intent(mContext, ContentViewDetailActivity.class).putExtra("SCENESRESPONSE", scenes));
    }

    /**
     * Does nothing if the progress view was not found. INVISIBLE keeps its layout space while it
     * is hidden.
     */
    public void setProgressVisibility(boolean isVisible) {
        if (null != progressView) {
            if (isVisible) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setLloModifyCompleteClickListener(boolean isPossible) {
        if (isPossible) {
            mLlo_modify_complete.setOnClickListener(mOnClickListener);
        } else {
            mLlo_modify_complete.setOnClickListener(null);
        }
    }

    /**
     * Handles the title bar clicks by view id. Back and cancel forward to the host activity's
     * onBackPressed, chosen by mIsDetail. Bookmark always casts to ContentViewActivity.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.imgTitleHistory:
                case R.id.llo_btn_cancel:
                    if (!mIsDetail) {
                        ((ContentViewActivity) mContext).onBackPressed();
                    } else {
                        ((ContentViewDetailActivity) mContext).onBackPressed();
                    }
                    break;

                case R.id.imgTitleBookmark:
                    ((ContentViewActivity) mContext).callPlusCodeList(1);
                    break;
                case R.id.llo_modify_complete:
                    break;
            }
        }
    };

    /**
     * Serves pages straight from mTotalFragment. FragmentPagerAdapter calls getItem only for
     * positions whose fragment is not already in the manager.
     */
    public class MainViewPagerAdapter extends FragmentPagerAdapter {

        public MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mTotalFragment[position];
        }

        @Override
        public int getCount() {
            // Excludes the certification header; for example, three contents with certification
            // give two pages.
            return mIsCertify ? (mMax_Page_Num - 1) : mMax_Page_Num;
        }

    }


    /**
     * A horizontal LinearLayoutManager that reports equal left and right padding, both derived
     * from the parent width and the item count.
     */
    public class CenterItemLayoutManager extends LinearLayoutManager {
        private final int parentWidth;
        private final int itemWidth;
        private final int numItems;

        public CenterItemLayoutManager(Context context, int orientation, int parentWidth, int itemWidth, int numItems) {
            super(context, orientation, false);
            this.parentWidth = parentWidth;
            this.itemWidth = itemWidth;
            this.numItems = numItems;
        }

        @Override
        public int getPaddingLeft() {
            int totalItemWidth = itemWidth * numItems;
            // The division is integer division, done before rounding; parentWidth 1080 with four
            // items gives 1080 / 6 = 180 pixels on each side.
            return Math.round(parentWidth / (numItems + 2));
        }

        @Override
        public int getPaddingRight() {
            // Mirrors the left padding so the items sit centred between equal margins.
            return getPaddingLeft();
        }
    }


}
