/*
 * Lists the entries grouped under a parent QR key and returns the key of the tapped entry to the
 * caller. onCreate reads the parent key, title and submodel from the launch extras, builds a
 * Volley queue, and wires the adapter and scroll listener. It then calls initData, which resets
 * paging and empties the list before getData builds the URL and hands it to jsonArrayRequest. The
 * response listener parses each array element into the adapter and advances the page counter. An
 * empty first reply or a 404 switches the screen to the no-data placeholder. The queue lives as
 * long as the activity.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.google.gson.Gson;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.QrCodeBundleListAdapter;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.BUNDLE_RESPONSE;
import com.zenranix.realcode.rest.RealcodeRequest;

import org.json.JSONArray;
import org.json.JSONException;

public class BundleListActivity extends BaseActivity {

    /**
     * Page size: after each successful load mOffset becomes mPage times this, so after the second
     * page mOffset is 20.
     */
    public static final int LIMIT_CONTENT_NUM = 10;
    private static final String TAG = BundleListActivity.class.getSimpleName();

    @BindView(R.id.rv_qr_histor_list)
    RecyclerView rvQrHistorList;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.lloViewNoDataDefault)
    LinearLayout lloViewNoDataDefault;

    @BindView(R.id.progressView)
    ProgressBar progressView;

    @BindView(R.id.ivViewNoData)
    ImageView ivViewNoData;

    @BindView(R.id.tvViewNoData)
    TextView tvViewNoData;


    @BindView(R.id.titleString)
    TextView titleString;


    private LinearLayoutManager linearLayoutManager;
    private boolean lastitemVisibleFlag = false;
    private boolean isAdd = false;

    private Context mContext;
    private RequestQueue mVolleyQueue;

    private QrCodeBundleListAdapter mQrBundleListAdapter;

    /**
     * initData resets both counters to 0, and each handled reply advances them.
     */
    private int mOffset = 0;
    private int mPage = 0;
    /**
     * When true, an empty reply or a 404 leaves the current list on screen instead of showing the
     * placeholder. The success path sets it back to false.
     */
    private boolean mIsAdding = false;

    /**
     * Taken from the launch extras. The parent key and submodel become query parameters, and the
     * title is shown in titleString.
     */
    String mParentQRKey;

    String mTitle;
    String mSubModel;



    /**
     * Tracks whether the end of the list is on screen. onScrolled recomputes this after every
     * scroll step, and onScrollStateChanged reads it once scrolling settles.
     */
    private RecyclerView.OnScrollListener onScrollListener
            = new RecyclerView.OnScrollListener() {
        private int firstVisibleItemPosition;
        private int lastVisibleItemPosition;
        private int childCount;
        private int totalItemCount;
        // This flag is separate from the activity field of the same name, and only this one is
        // written by onScrolled.
        private boolean lastitemVisibleFlag;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // Acts only when scrolling has come to rest with the last row showing, and only while
            // no load is marked as in progress.
            if(newState == RecyclerView.SCROLL_STATE_IDLE && lastitemVisibleFlag) {
                if(!mIsAdding) {
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            childCount = linearLayoutManager.getChildCount();
            totalItemCount = linearLayoutManager.getItemCount();

            // Example: the first visible position is 5, there are 5 children and 10 items in
            // total, so 5 + 5 >= 10 and the flag is true. An empty list always gives false because
            // of the count check.
            lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItemPosition + childCount >= totalItemCount);
        }


    };

    private QrCodeBundleListAdapter.OnItemClickListener onItemClickListener = new QrCodeBundleListAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View itemView, int position, BUNDLE_RESPONSE item) {
            // Returns RESULT_OK with the entry's code and qrkey joined with no separator under
            // "qrkey", then closes the screen.
            setResult(RESULT_OK,new Intent().putExtra("qrkey",item.code+item.qrkey));
            finish();
        }

        @Override
        public void onItemImageClick(View itemView, int position, BUNDLE_RESPONSE  item) {
        }

        @Override
        public void onDeleteClick(int position, BUNDLE_RESPONSE  item) {
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** The screen's queue stops with it, its dispatcher threads with it. */
    @Override
    protected void onDestroy() {
        mVolleyQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bundle);
        ButterKnife.bind(this);

        showTitleBar(true);
        setTitle(getResources().getString(R.string.app_name));
        setTitleLeftButton(R.drawable.nav_back, this);


        // The CAMERA_VIEW extra picks the right title button: if it is absent, the scan icon is
        // shown; if it is present and false, the button is hidden; if it is present and true,
        // nothing changes.
        if ( getIntent().hasExtra("CAMERA_VIEW")) {
            if (getIntent().getBooleanExtra("CAMERA_VIEW", true)) {
            } else {
                setTitleRightButtonVisible(false);
            }
        } else {
            setTitleRightButton(R.drawable.nav_scan, this);
        }

        mContext = this;

        // Launch requires extras, because getExtras() is dereferenced directly.
        mParentQRKey = getIntent().getExtras().getString("parent_qrkey");
        mTitle = getIntent().getExtras().getString("title");
        mSubModel = getIntent().getExtras().getString("submodel");

        titleString.setText(mTitle);

        // Each screen has its own queue, started here. All requests in this activity are added to
        // it.
        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.start();
        // set layout manager
        linearLayoutManager = new LinearLayoutManager(this);

        mQrBundleListAdapter = new QrCodeBundleListAdapter(this, onItemClickListener);

        rvQrHistorList.setAdapter(mQrBundleListAdapter);
        // The refresh layout is disabled, so pull-to-refresh cannot start a load. The progressView
        // spinner shows loading instead.
        rvQrHistorList.setHasFixedSize(true);
        rvQrHistorList.setLayoutManager(linearLayoutManager);
        rvQrHistorList.addOnScrollListener(onScrollListener);
        srl.setRefreshing(false);
        srl.setEnabled(false);

        initData();
    }

    @Override
    public void onClick(View v) {
        // Both title buttons close the screen without setting a result.
        switch(v.getId()) {
            case R.id.btnTitleLeft:
                finish();
                break;

            case R.id.btnTitleRight:
                finish();
                break;
        }
    }





    private void setProgressVisibility(boolean isVisible) {
        // Skips the change when the view is not bound.
        if (progressView != null) {
            if (isVisible) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Switches between the list and the empty placeholder. Only the false case also sets the
     * placeholder's image and text.
     */
    public void visibleListView(boolean visible){
        if(visible){
            rvQrHistorList.setVisibility(View.VISIBLE);
            lloViewNoDataDefault.setVisibility(View.GONE);

        }else{
            rvQrHistorList.setVisibility(View.GONE);
            ivViewNoData.setBackgroundResource(R.drawable.history_default);
            lloViewNoDataDefault.setVisibility(View.VISIBLE);
            tvViewNoData.setText(getResources().getString(R.string.str_no_history));

        }
    }

    /**
     * Shows the spinner, resets paging and empties the adapter before fetching, so every reload
     * starts from page 0 with an empty list.
     */
    private void initData() {
        setProgressVisibility(true);
        mPage = 0;
        mOffset = 0;
        mQrBundleListAdapter.clear();
        mQrBundleListAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        // Shape: bundle base + "/" + user id + "/?qrkey=<parent key>&submodel=<submodel>".
        String strUrl = Constants.Web_URI.PLUSCODE_URI_BUNDLE + "/" +
                SharedPreferenceManager.getInstance().getID() + "/";
        strUrl = strUrl + "?qrkey=" + mParentQRKey;
        strUrl = strUrl + "&submodel=" + mSubModel;

        jsonArrayRequest(strUrl);
    }


    private void jsonArrayRequest(String url) {

        try {
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.GET, url, JSONArray.class,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            setProgressVisibility(false);
                            srl.setRefreshing(false);
                            // An empty reply on a first load shows the placeholder. An empty reply
                            // while adding falls into the else branch: it adds nothing but still
                            // advances the page.
                            if (response.length() == 0 && mIsAdding == false) {

                                visibleListView(false);
                            } else {
                                for (int i = 0; i < response.length(); i++) {
                                    try {
                                        // Each element is turned back into a string and parsed by
                                        // Gson. A JSONException skips only that element, and the
                                        // rest are still added.
                                        BUNDLE_RESPONSE item = new Gson().fromJson(response.getJSONObject(i).toString(), BUNDLE_RESPONSE.class);
                                        mQrBundleListAdapter.add(item);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Refreshes the adapter once after all items are added, rather
                                // than once per item.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mQrBundleListAdapter.notifyDataSetChanged();
                                        visibleListView(true);
                                    }
                                });
                                // Example: going from page 0 to page 1 sets mOffset to 1 * 10 =
                                // 10.
                                mPage++;
                                mOffset = mPage * LIMIT_CONTENT_NUM;

                                mIsAdding = false;
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Only a 404 that carries a response can show the placeholder, and
                            // only on a first load. Other errors, including ones with no
                            // networkResponse, just stop the spinners and leave the view as it
                            // was.
                            if(error.networkResponse != null &&
                                    error.networkResponse.statusCode == 404) {
                                if(mIsAdding == false) {
                                    visibleListView(false);
                                }
                            }

                            srl.setRefreshing(false);
                            setProgressVisibility(false);

                        }
                    })
            );
        } catch (Exception e) {

        }
    }

}
