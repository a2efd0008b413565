/*
 * Shows scene content passed in the launching intent through a ContentView and owns a Volley
 * request queue for bookmark and like posts. onCreate binds views, creates the queue, hides the
 * progress bar, reads the scene array from the extras, then builds the ContentView, which receives
 * that array, so the extras must be read first. onPause pauses the movie for the same array. Back
 * press and onDestroy both call removView. onDestroy also cancels the queued requests and stops
 * the queue.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zenranix.realcode.response.data.REALCODE_SCENES;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.KLog;

public class ContentViewDetailActivity extends AppCompatActivity
{
    @BindView(R.id.progressView)
    ProgressBar progressView;

    private Context mContext;
    private REALCODE_SCENES[] mRealCode_Scenes;
    private Window mWindow;
    private FragmentManager mFM;

    private ContentView mContentView;
    private RequestQueue mVolleyQueue;


    /**
     * ButterKnife.bind must run after setContentView, or progressView stays null and
     * setProgressVisibility does nothing.
     */
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_view_detail);

        ButterKnife.bind(this);

        mContext = this;
        mWindow = getWindow();
        mFM = getSupportFragmentManager();
        mVolleyQueue = Volley.newRequestQueue(mContext);
        mVolleyQueue.start();
        setProgressVisibility(false);

        getIntentData();
        initView();
    }
    private void getIntentData()
    {
        if(getIntent().getExtras() != null)
        {
            // If the extras exist but lack the "SCENESRESPONSE" key, getSerializable yields null,
            // so the ContentView is built with a null array, as it is when there are no extras at
            // all.
            mRealCode_Scenes = (REALCODE_SCENES[])getIntent().getExtras().getSerializable("SCENESRESPONSE");
        }
    }


    private void initView()
    {
        mContentView = new ContentView(mContext, mFM, mWindow, mRealCode_Scenes, true);
        mContentView.setProgressVisibility(false);
    }
    public ContentView getContentView()
    {
        return this.mContentView;
    }




    /**
     * On back press removView runs here and again in onDestroy once finish() tears the activity
     * down, so removView is called twice on this path.
     */
    public void onBackPressed()
    {
        mContentView.removView();
        // Set before finish() so the caller receives it.
        setResult(RESULT_OK);
        finish();
    }

    protected void onPause()
    {
        mContentView.pauseMovie(mRealCode_Scenes);
        super.onPause();
    }

    public void onDestroy()
    {
        if(mContentView != null)
            mContentView.removView();

        if(mVolleyQueue != null)
        {
            // A filter that returns true matches every request, so all pending bookmark and like
            // posts are cancelled and their listeners are not called after the activity is gone.
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter()
            {
                public boolean apply(Request<?> request)
                {
                    return true;
                }
            });
            mVolleyQueue.stop();
        }
        super.onDestroy();
    }


    /**
     * Posts the stored user ID with the given qrkey to the bookmark endpoint. Success shows the
     * bookmark-complete message. An HTTP 400 reply is read as an existing bookmark. Other
     * failures, including those with no network response such as timeouts, go to the shared
     * network error message and are logged. An exception thrown while building or queueing the
     * request is swallowed, so nothing is shown.
     */
    @SuppressWarnings("unchecked")
    void postBook(String qrkey)
    {
        try
        {
            mVolleyQueue.add(new RealcodeRequest(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_BOOK, POST.RealScanBOOK(SharedPreferenceManager.getInstance().getID(), qrkey), RESPONSE.class, new Response.Listener<RESPONSE>()
            {
                public void onResponse(RESPONSE response)
                {
                    ApplicationClass.onShowMessage(ContentViewDetailActivity.this.mContext.getResources().getString(R.string.str_complete_bookmark));
                }
            }, new Response.ErrorListener()
            {
                public void onErrorResponse(VolleyError error)
                {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 400)
                        ApplicationClass.onShowMessage(ContentViewDetailActivity.this.mContext.getResources().getString(R.string.str_already_bookmark));
                    else
                    {
                        ApplicationClass.onNetworkErrorMessage(error);
                        KLog.i(error.toString());
                    }
                }
            }));
            return;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Same flow as postBook but against the like endpoint, with the like messages. A 400 reply
     * means the item was already liked.
     */
    @SuppressWarnings("unchecked")
    void postLike(String qrkey)
    {
        try
        {
            mVolleyQueue.add(new RealcodeRequest(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_LIKE, POST.RealScanLike(SharedPreferenceManager.getInstance().getID(), qrkey), RESPONSE.class, new Response.Listener<RESPONSE>()
            {
                public void onResponse(RESPONSE response)
                {
                    ApplicationClass.onShowMessage(ContentViewDetailActivity.this.mContext.getResources().getString(R.string.str_complete_like));
                }
            }, new Response.ErrorListener()
            {
                public void onErrorResponse(VolleyError error)
                {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 400)
                        ApplicationClass.onShowMessage(ContentViewDetailActivity.this.mContext.getResources().getString(R.string.str_already_like));
                    else
                    {
                        ApplicationClass.onNetworkErrorMessage(error);
                        KLog.i(error.toString());
                    }
                }
            }));
            return;
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the bar keeps its layout space.
     */
    private void setProgressVisibility(boolean flag)
    {
        if(progressView != null)
        {
            if(flag)
                progressView.setVisibility(View.VISIBLE);
            else
                progressView.setVisibility(View.INVISIBLE);
        }
    }
}
