/*
 * Hosts a ContentView for one scanned entry. When the "getinfo" extra is true, the entry is
 * fetched from the scanner endpoint by qrkey. Otherwise it comes serialized in the extras along
 * with preview and modify flags. initView builds the ContentView only once the data is at hand, so
 * in the fetch path mContentView stays null until the reply arrives; that is why onPause and
 * onDestroy check it. postLike and postBook show a spinner on the content view and post to their
 * own endpoints. callPlusCodeList opens a picker and relays the key it returns to this activity's
 * caller.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Window;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

import java.net.URLEncoder;

public class ContentViewActivity extends FragmentActivity {

    private static final String TAG = ContentViewActivity.class.getSimpleName();

    private ContentView mContentView;

    private SCANNER_RESPONSE mScanner_Response;
    private RequestQueue mVolleyQueue;

    private Context mContext;
    private FragmentManager fm;
    private Window window;

    private boolean isModify = false;
    private boolean isPreviewMode = false;
    private boolean isScenesImgModify = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(this, R.color.base_color);
        window = this.getWindow();

        setContentView(R.layout.activity_contentview);
        fm = getSupportFragmentManager();
        mContext = this;

        mVolleyQueue = Volley.newRequestQueue(mContext);
        mVolleyQueue.start();
        // Launch requires extras, because getExtras() is dereferenced before any null check.
        if(getIntent().getExtras().getBoolean("getinfo", false)) {
            String _qrkey = getIntent().getExtras().getString("qrkey");
            try {
                // Builds scanner base/qrkey/user id. The qrkey is UTF-8 URL-encoded, so characters
                // such as '/' stay inside a single path segment.
                final String strUrl = String.format("%1$s/%2$s/%3$s",
                        Constants.Web_URI.PLUSCODE_URI_SCANNER,
                        URLEncoder.encode(_qrkey, "utf-8"),
                        SharedPreferenceManager.getInstance().getID());

                mVolleyQueue.add(new RealcodeRequest<>(strUrl, SCANNER_RESPONSE.class,
                        new Response.Listener<SCANNER_RESPONSE>() {
                            @Override
                            public void onResponse(SCANNER_RESPONSE response) {
                                // Fetched content is always shown with all three flags false,
                                // which is normal, non-preview mode.
                                mScanner_Response = response;
                                isPreviewMode = false;
                                isScenesImgModify = false;
                                isModify = false;
                                initView();
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Nothing to show: the user is told, and the empty screen closes.
                                ApplicationClass.onNetworkErrorMessage(error);
                                finish();
                            }
                        }));
            } catch (Exception e) {
            }
        } else {
            getIntentData();
            initView();
        }
    }


    private void getIntentData() {
        // Absent flags default to false. Without a SCANNER_RESPONSE extra, mScanner_Response stays
        // null and is passed to ContentView as it is.
        if(getIntent().getExtras() != null) {
            mScanner_Response = (SCANNER_RESPONSE)getIntent().getExtras().getSerializable("SCANNER_RESPONSE");
            isPreviewMode = getIntent().getExtras().getBoolean("ISPREVIEWMODE", false);
            isScenesImgModify = getIntent().getExtras().getBoolean("ISSCENESIMGMODIFY", false);
            isModify = getIntent().getExtras().getBoolean("ISMODIFY", false);
        }
    }


    public ContentView getContentView(){
        return mContentView;
    }

    private void initView() {

        // Builds a new ContentView on every call, with its spinner hidden and its close button
        // shown.
        mContentView = new ContentView(mContext, fm,window, mScanner_Response,false,  isPreviewMode);
        mContentView.setProgressVisibility(false);
        mContentView.setVisibleBtnClose(true);
    }
    @Override
    protected void onPause() {
        // Pauses the content's media when the screen leaves the foreground. This is skipped while
        // the fetch is still pending.
        if(mContentView != null) {
            mContentView.pauseMovie( mScanner_Response);
        }
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // Back always reports RESULT_CANCELED before closing.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        if(mContentView != null) {
            mContentView.removView();
        }
        if (mVolleyQueue != null) {
            // The filter matches every request, so every pending request is cancelled and no
            // listener runs against a destroyed screen. stop then halts the queue's dispatch.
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
     * Can be called only after initView, because mContentView is dereferenced before the request
     * is sent.
     */
    public void postLike(String qrKey) {
        mContentView.setProgressVisibility(true);
        try {
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_LIKE,
                    POST.RealScanLike(SharedPreferenceManager.getInstance().getID(),
                            qrKey),
                    RESPONSE.class,
                    new Response.Listener<RESPONSE>() {
                        @Override
                        public void onResponse(RESPONSE response) {
                            mContentView.setProgressVisibility(false);
                            ApplicationClass.onShowMessage(mContext.getResources().getString(R.string.str_complete_like));
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mContentView.setProgressVisibility(false);
                            // A 400 status is shown as already liked. Every other error goes to
                            // the generic network message.
                            if(error.networkResponse != null && error.networkResponse.statusCode == 400) {
                                ApplicationClass.onShowMessage(mContext.getResources().getString(R.string.str_already_like));
                            } else {
                                ApplicationClass.onNetworkErrorMessage(error);
                            }

                        }
                    })
            );

        } catch (Exception e) {

        }
    }


    /**
     * Can be called only after initView, in the same way as postLike. It differs only in endpoint
     * and messages.
     */
    public void postBook(String qrkey) {
        mContentView.setProgressVisibility(true);
        try {
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_BOOK,
                    POST.RealScanBOOK(SharedPreferenceManager.getInstance().getID(),
                            qrkey),
                    RESPONSE.class,
                    new Response.Listener<RESPONSE>() {
                        @Override
                        public void onResponse(RESPONSE response) {
                            mContentView.setProgressVisibility(false);
                            ApplicationClass.onShowMessage(mContext.getResources().getString(R.string.str_complete_bookmark));
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            mContentView.setProgressVisibility(false);
                            // A 400 status is shown as already bookmarked. Every other error goes
                            // to the generic network message.
                            if(error.networkResponse != null && error.networkResponse.statusCode == 400) {
                                ApplicationClass.onShowMessage(mContext.getResources().getString(R.string.str_already_bookmark));
                            } else {
                                ApplicationClass.onNetworkErrorMessage(error);
                            }
                        }
                    })
            );

        } catch (Exception e) {

        }
    }


    /**
     * Request code 3001 routes the picker's reply to onActivityResult. The tab index and
     * CAMERA_VIEW=false go to the list screen as extras.
     */
    public void callPlusCodeList(int  index) {
        startActivityForResult(new Intent(mContext
                , PlusCodeListActivity.class)
                .putExtra("SELECT_TAB", index)
                .putExtra("CAMERA_VIEW", false), 3001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 3001:
                if(resultCode == RESULT_OK) {
                    // On RESULT_OK the picked qrkey is passed on unchanged as this screen's result
                    // and the screen closes. Any other result keeps it open. data is assumed
                    // non-null with RESULT_OK.
                    setResult(RESULT_OK, new Intent().putExtra("qrkey",data.getStringExtra("qrkey")));
                    finish();
                }
                break;
        }
    }



}
