/*
 * Shows the detail page for one code. The key arrives as the "qrkey" extra, getData fetches its
 * record, and the response fills the title, the code image and the bookmark icon. The action rows
 * get their click listener only once that response has arrived, so taps on them before then do
 * nothing. mResponse, mQrImg and mIsBookmarked are the state the handlers share: a bookmark tap
 * posts or deletes depending on mIsBookmarked, and a successful delete or a RESULT_OK return from
 * the editor calls getData again to refresh. All requests go through one Volley queue, which is
 * created in onCreate and cancelled and stopped in onDestroy.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.kakao.kakaolink.AppActionBuilder;
import com.kakao.kakaolink.AppActionInfoBuilder;
import com.kakao.kakaolink.KakaoLink;
import com.kakao.kakaolink.KakaoTalkLinkMessageBuilder;
import com.kakao.util.KakaoParameterException;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.COMMON_RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.KLog;
import com.zenranix.realcode.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**************************************************************
 * 상세 페이지
 ***************************************************************/
public class RealCodeViewActivity extends BaseActivity {
    @BindView(R.id.llo_realcode_save)
    LinearLayout lloRealcodeSave;
    @BindView(R.id.llo_realcode_bookmark)
    LinearLayout lloRealcodeBookmark;
    @BindView(R.id.llo_realcode_modify)
    LinearLayout lloRealcodeModify;
    @BindView(R.id.llo_realcode_run)
    LinearLayout lloRealcodeRun;
    @BindView(R.id.llo_realcode_KaKaoShare)
    LinearLayout lloRealcodeKaKaoShare;
    @BindView(R.id.llo_realcode_parent)
    LinearLayout lloRealcodeParent;
    @BindView(R.id.iv_realcode_bookmark)
    ImageView ivRealcodeBookmark;
    @BindView(R.id.iv_realcode)
    ImageView ivRealcode;
    @BindView(R.id.tv_realcode_title)
    TextView tvRealcodeTitle;
    @BindView(R.id.iv_realcode_background)
    ImageView ivRealcodeBackground;
    @BindView(R.id.progressView)
    ProgressBar progressView;

    /**
     * Set to this in onCreate, and used by the listeners, Glide and the intents.
     */
    Context mContext;
    private RequestQueue mVolleyQueue;
    /**
     * Read from the intent and reused for every fetch and bookmark call. It defaults to an empty
     * string when extras exist but lack the key.
     */
    String mQrkey;
    /**
     * The latest record from getData, which the run, share and edit handlers pass on. It is null
     * until the first response arrives.
     */
    SCANNER_RESPONSE mResponse;
    /**
     * Kept in step with the icon by setBookmarkIcon, and decides whether a bookmark tap adds or
     * removes.
     */
    boolean mIsBookmarked = false;
    /**
     * The image URL of the code, loaded into ivRealcode and passed to saveLayoutImage.
     */
    private String mQrImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realcodeview);
        ButterKnife.bind(this);
        mContext = this;
        setTitle(getResources().getString(R.string.str_realcode));
        setTitleLeftButtonVisible(true);
        setTitleLeftButton(R.drawable.nav_back, mOnClick);
        setTitleRightButtonVisible(false);

        mVolleyQueue = Volley.newRequestQueue(mContext);
        mVolleyQueue.start();

        getIntentData(getIntent());
        getData(mQrkey);
    }

    private void getIntentData(Intent intent) {
        if (intent.getExtras() != null) {
            mQrkey = intent.getExtras().getString("qrkey", "");
        }
    }

    // 카카오톡 공유하기 시작
    private void shareKakao(SCANNER_RESPONSE response) {

        // Builds a KakaoTalk link message with the title, the code image sized 600 by 600, and one
        // app button. The button's Android and iOS actions carry "qrkey=<key>" as the execute
        // parameter, and its web URL ends with the same key. A KakaoParameterException from
        // building or sending is only printed, so the user sees no error.
        try {
            final KakaoLink kakaoLink = KakaoLink.getKakaoLink(this);
            final KakaoTalkLinkMessageBuilder kakaoBuilder = kakaoLink.createKakaoTalkLinkMessageBuilder();
            // Concatenating an empty string always passes a String. A null title becomes the text
            // "null".
            kakaoBuilder.addText(response.title + "");
            String url = response.qrimg;
            kakaoBuilder.addImage(url, 600, 600);

            kakaoBuilder.addAppButton("앱 실행", new AppActionBuilder()
                    .addActionInfo(AppActionInfoBuilder.createAndroidActionInfoBuilder()
                            .setExecuteParam("qrkey=" + response.qrkey)
                            .setMarketParam("referrer=kakaotalklink")
                            .build())
                    .addActionInfo(AppActionInfoBuilder.createiOSActionInfoBuilder()
                            .setExecuteParam("qrkey=" + response.qrkey)
                            .build())
                    .setUrl("https://codeshare.example/" + response.qrkey)
                    .build());

            kakaoLink.sendMessage(kakaoBuilder, this);
        } catch (KakaoParameterException e) {
            e.printStackTrace();
        }
    }

    /**
     * One listener serves the title back button and the five action rows. It is set on the rows
     * only inside getData's success handler.
     */
    View.OnClickListener mOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Either the title bar's left area or its button closes the screen.
                case R.id.llTitleLeft:
                case R.id.btnTitleLeft://이전(<-)
                    finish();
                    break;

                case R.id.llo_realcode_save://이미지 저장
                    // mQrImg is already set when this runs, because the row's listener is attached
                    // in the same response handler that assigns it.
                    Utils.saveLayoutImage(mContext, lloRealcodeParent, mQrImg);
                    break;

                case R.id.llo_realcode_bookmark://북마크 추가
                    // A bookmarked code's tap takes the bookmark away.
                    if (mIsBookmarked) {
                        delBook(mQrkey);
                    } else {
                        postBook(mQrkey);
                    }
                    break;

                case R.id.llo_realcode_run://실행
                    // Hands the whole record to ContentViewActivity under the "SCANNER_RESPONSE"
                    // key. onActivityResult has no case for request code 1000, so nothing is
                    // refreshed when it returns.
                    startActivityForResult(new Intent(mContext, ContentViewActivity.class).putExtra("SCANNER_RESPONSE", mResponse), 1000);
                    break;

                case R.id.llo_realcode_KaKaoShare:
                    shareKakao(mResponse);
                    break;

               case R.id.llo_realcode_modify://편집
                   // Opens the editor only when a record has loaded; otherwise it logs and
                   // returns.
                   if (mResponse == null) {
                       KLog.i("mResponse == null");
                       return;
                   }
                   modifyContent("NAMECARD", mResponse);
                    break;

            }
        }
    };

    /**
     * Treats null, an empty string and "0" as not bookmarked, and any other value as bookmarked.
     * For example, "1" or "2" show the focused icon and set mIsBookmarked to true, which keeps the
     * flag and the icon in step.
     */
    private void setBookmarkIcon(String book) {
        if (book != null && !book.equals("") && !book.equals("0")) {
            ivRealcodeBookmark.setImageResource(R.drawable.bookmark_icon_focus);
            mIsBookmarked = true;
        } else {
            ivRealcodeBookmark.setImageResource(R.drawable.bookmark_icon);
            mIsBookmarked = false;
        }
    }

    /******************************************************************************************************
     *
     * API
     *
     *******************************************************************************************************/

    private void postBook(String qrkey) {

        // Sends the user's ID from SharedPreferenceManager together with the key as a POST to the
        // bookmark URI. The progress bar shown here is hidden again in both callbacks.
        setProgressVisibility(true);

        mVolleyQueue.add(new RealcodeRequest<COMMON_RESPONSE>(
                Request.Method.POST,
                Constants.Web_URI.PLUSCODE_URI_BOOK,
                POST.RealScanBOOK(SharedPreferenceManager.getInstance().getID(), qrkey),
                COMMON_RESPONSE.class,
                new Response.Listener<COMMON_RESPONSE>() {

                    @Override
                    public void onResponse(COMMON_RESPONSE response) {
                        setProgressVisibility(false);
                        ApplicationClass.onShowMessage(mContext.getResources().getString(R.string.str_complete_bookmark));
                        // Passing "1" marks the icon as bookmarked locally, without fetching the
                        // record again.
                        setBookmarkIcon("1");
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setProgressVisibility(false);

                        // Only HTTP 400 is reported, as already bookmarked, and the icon then shows
                        // it so that the next tap can remove it. Other failures just hide the
                        // progress bar.
                        if (error.networkResponse != null && error.networkResponse.statusCode == 400) {
                            ApplicationClass.onShowMessage(mContext.getResources().getString(R.string.str_already_bookmark));
                            setBookmarkIcon("1");
                        }
                    }
                }));
    }

    /**
     * Removes the bookmark with a DELETE to "<bookmark URI>/<user ID>/<encoded key>". On success
     * it fetches the record again, so the icon follows the server's book value instead of being
     * set locally. Failures are only logged, and this path shows no progress bar.
     */
    private void delBook(String qrkey) {
        String strUrl = "";
        try {
            // Encoding keeps characters such as '/' or spaces inside a single path segment. Java
            // guarantees UTF-8 support, so the catch below is not expected to run.
            strUrl = Constants.Web_URI.PLUSCODE_URI_BOOK + "/" + SharedPreferenceManager.getInstance().getID() + "/" + URLEncoder.encode(qrkey, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ApplicationClass.onShowMessage("" + e.toString());
        }


        mVolleyQueue.add(new RealcodeRequest<COMMON_RESPONSE>(
                Request.Method.DELETE,
                strUrl,
                COMMON_RESPONSE.class,
                new Response.Listener<COMMON_RESPONSE>() {

                    @Override
                    public void onResponse(COMMON_RESPONSE response) {

                        KLog.i("delBook :   qrkey = " + response.getQrkey());
                        getData(mQrkey);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        KLog.i(error.toString());
                    }
                }));
    }

    /**
     * Requests "<scanner URI>/<encoded key>". Its success handler is the one place where the view
     * is filled and the action rows become clickable.
     */
    private void getData(String qrkey) {
        String strUrl = "";
        try {
            strUrl = Constants.Web_URI.PLUSCODE_URI_SCANNER + "/" + URLEncoder.encode(qrkey, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ApplicationClass.onShowMessage("" + e.toString());
        }

        mVolleyQueue.add(new RealcodeRequest<SCANNER_RESPONSE>(
                strUrl,
                SCANNER_RESPONSE.class,
                new Response.Listener<SCANNER_RESPONSE>() {

                    @Override
                    public void onResponse(SCANNER_RESPONSE response) {
                        setProgressVisibility(false);
                        // The record is stored before the listeners are wired, because the run,
                        // share and edit handlers read mResponse.
                        mResponse = response;
                        mQrImg = response.qrimg;

                        lloRealcodeSave.setOnClickListener(mOnClick);
                        lloRealcodeBookmark.setOnClickListener(mOnClick);
                        lloRealcodeModify.setOnClickListener(mOnClick);
                        lloRealcodeRun.setOnClickListener(mOnClick);
                        lloRealcodeKaKaoShare.setOnClickListener(mOnClick);

                        tvRealcodeTitle.setText(response.title);
                        Glide.with(mContext)
                                .load(mQrImg)
                                .placeholder(R.drawable.default_thumbnai)
                                .error(R.drawable.default_thumbnai)
                                .into(ivRealcode);

                        // The server's book field decides the icon. This is how a delete shows up
                        // after delBook fetches the record again.
                        setBookmarkIcon(response.book);

                        // The edit row is made visible only when the record's owner ID equals the
                        // signed-in ID. Nothing here hides it, so its starting visibility comes
                        // from the layout.
                        if (mResponse.id != null && mResponse.id.equals(SharedPreferenceManager.getInstance().getID())) {
                            lloRealcodeModify.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setProgressVisibility(false);
                    }
                })
        );
    }

    /**
     * Opens RealCodeActivity in edit mode for this key with request code 1500. A RESULT_OK on
     * return makes onActivityResult fetch the record again.
     */
    private void modifyContent(String type, SCANNER_RESPONSE response) {
        startActivityForResult(new Intent(mContext, RealCodeActivity.class).putExtra("qrkey", response.qrkey).putExtra("ISMODIFY", true), 1500);
    }

    @Override
    public void onDestroy() {

        // The filter accepts every request, so all pending requests are cancelled before the queue
        // stops. Their listeners are then not called after the activity is destroyed.
        if (mVolleyQueue != null) {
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

    /**
     * Uses INVISIBLE rather than GONE, so the bar keeps its space in the layout. The null check
     * lets the method be called before views are bound or after they are cleared.
     */
    private void setProgressVisibility(boolean isVisible) {
        if (progressView != null) {
            if (isVisible) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both 1500 (the editor) and 1100 fetch the record again when the child returns RESULT_OK.
        // Any other code, such as 1000, does nothing.
        switch (requestCode) {
            case 1500:
                if (resultCode == RESULT_OK) {
                   getData(mQrkey);
                }
                break;

            case 1100:
                if (resultCode == RESULT_OK) {
                    getData(mQrkey);
                }
                break;
        }//end of switch
    }
}
