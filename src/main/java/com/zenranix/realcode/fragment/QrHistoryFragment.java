/*
 * Shows the user's scan history as a paged list loaded from the server, and lets each row be
 * opened, deleted or bookmarked. initData resets paging and clears the adapter, getData builds the
 * query URL from mOffset, and jsonArrayRequest sends a GET through the Volley queue and appends
 * the parsed rows. The scroll listener calls addData when the list comes to rest at its last row,
 * and mIsAdding stops a second page load while one is in flight. mIsAdding also tells the response
 * handlers whether an empty or 404 result means "no history" or just the end of paging. The queue
 * is created in onCreate, and every pending request is cancelled in onDestroy.
 */
package com.zenranix.realcode.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.QrCodeHistoryListAdapter;
import com.zenranix.realcode.base.BaseFragment;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.ui.QrcodeActivity;
import com.zenranix.realcode.ui.RealCodeViewActivity;
import com.zenranix.realcode.util.KLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class QrHistoryFragment extends BaseFragment {
    /**
     * Page size, sent as the limit parameter and used to step the offset: after two pages mPage is
     * 2, so mOffset is 20.
     */
    public static final int LIMIT_CONTENT_NUM = 10;

    @BindView(R.id.rv_qr_histor_list)
    RecyclerView rvQrHistorList;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.lloViewNoDataDefault)
    LinearLayout lloViewNoDataDefault;   //no Data

    @BindView(R.id.progressView)
    ProgressBar progressView;

    @BindView(R.id.ivViewNoData)
    ImageView ivViewNoData;

    @BindView(R.id.tvViewNoData)
    TextView tvViewNoData;

    @BindView(R.id.titleString)
    TextView titleString;

    private QrCodeHistoryListAdapter mQrHistoryListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Context mContext;

    // volley
    private RequestQueue mVolleyQueue;
    private boolean lastitemVisibleFlag = false;
    private boolean isAdd = false;
    /**
     * mOffset is mPage * LIMIT_CONTENT_NUM once a page has been added, and addData takes it from
     * the rows held. Both go back to 0 in initData.
     */
    private int mOffset = 0, mPage = 0;
    /**
     * True from addData until the next-page response or error arrives. It blocks a second addData
     * from the scroll listener, and it makes an empty or 404 result keep the current rows instead
     * of showing the no-data view.
     */
    private boolean mIsAdding = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate rather than with the views so it lasts as long as the fragment;
        // onDestroy cancels its requests and stops it.
        mVolleyQueue = Volley.newRequestQueue(_mainActivity);
        mVolleyQueue.start();
        linearLayoutManager = new LinearLayoutManager(_mainActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qrhistory, container, false);
        ButterKnife.bind(this, rootView);
        // onItemClick casts this to QrcodeActivity, so the fragment only works when hosted by that
        // activity.
        mContext = getActivity();
        setTitle(getString(R.string.str_my_capture_realcode));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter must exist before initData runs below, because initData clears it and the
        // response listener adds to it.
        mQrHistoryListAdapter = new QrCodeHistoryListAdapter(_mainActivity, onItemClickListener);

        rvQrHistorList.setAdapter(mQrHistoryListAdapter);
        rvQrHistorList.setHasFixedSize(true);

        rvQrHistorList.setLayoutManager(linearLayoutManager);
        rvQrHistorList.addOnScrollListener(onScrollListener);

        srl.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(_mainActivity, R.color.color_99ffffff));
        // Pull-to-refresh reloads from page 0; both the response and the error listener turn the
        // refresh spinner off.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        initData();
    }

    /**
     * Paging is reset before the rows are cleared, so the request built by getData asks for offset
     * 0. Pull-to-refresh, the first view and a successful bookmark change all call this.
     */
    private void initData() {
        setProgressVisibility(true);
        mPage = 0;
        mOffset = 0;
        mQrHistoryListAdapter.clear();
        mQrHistoryListAdapter.notifyDataSetChanged();
        getData();
    }

    /**
     * onScrolled works out whether the last row is on screen, and onScrollStateChanged loads the
     * next page only once scrolling goes idle, so a fling to the bottom gives one load. It keeps
     * its own lastitemVisibleFlag.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        private boolean lastitemVisibleFlag;
        private int firstVisibleItemPosition;
        private int lastVisibleItemPosition;
        private int childCount;
        private int totalItemCount;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastitemVisibleFlag) {
                KLog.i("스크롤 바닥");
                if (!mIsAdding) {
                    addData();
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

            if (totalItemCount > 0) {
                // Example: first visible 5, 5 children, 10 items gives 10 >= 10, so the flag is
                // true. An empty list keeps it false, so an empty history never triggers a page
                // load.
                lastitemVisibleFlag = (firstVisibleItemPosition + childCount >= totalItemCount);
            } else {
                lastitemVisibleFlag = false;
            }
        }
    };

    /**
     * Removes the row locally without asking the server again, and shows the no-data view once the
     * last row is gone.
     */
    private void delData(int position) {
        mQrHistoryListAdapter.removeItem(position);
        if (mQrHistoryListAdapter.getItemCount() == 0) {
            visibleListView(false);
        } else {
            visibleListView(true);
        }
    }

    /**
     * mIsAdding is set before the request, so it is already true when the listeners check it.
     */
    private void addData() {
        mIsAdding = true;
        setProgressVisibility(true);
        // The next page starts after the rows the list holds, so a row deleted meanwhile is not
        // skipped.
        mOffset = mQrHistoryListAdapter.getItemCount();
        getData();
    }

    private QrCodeHistoryListAdapter.OnItemClickListener onItemClickListener = new QrCodeHistoryListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, SCANNER_RESPONSE historyItem) {
            ((QrcodeActivity) mContext).startActivityForResult(new Intent(mContext, RealCodeViewActivity.class).putExtra("qrkey", historyItem.qrkey), 900);
        }

        @Override
        public void onDeleteClick(int position, SCANNER_RESPONSE historyItem) {
            delHistory(historyItem.qrkey, position);
        }

        @Override
        public void onItemImageClick(View view, int position, SCANNER_RESPONSE historyItem) {
            // A book value of "1" marks a bookmarked row, so the tap removes the bookmark; any
            // other value adds one.
            if (historyItem.book.equals("1")) {
                delBook(historyItem.qrkey);
            } else {
                postBook(historyItem.qrkey);
            }
        }
    };

    /**
     * Builds the history query, sorted by regdate descending, then title ascending, then type
     * descending. The bracketed keys are URL-encoded, so "orderby[regdate]" becomes
     * "orderby%5Bregdate%5D". Each sort clause ends in "&" so the offset and limit pair joins on
     * directly, for example "...=desc&offset=10&limit=10".
     */
    private void getData() {
        String strOrderBy = "";
        String strOrderBy_Regdate = "orderby[regdate]", strOrderBy_Title = "orderby[title]", strOrderBy_Type = "orderby[type]";
        String strOrderBy_KeyValue = "desc", strOrderBy_TitleKeyValue = "asc", strOrderBy_TypeKeyValue = "desc";
        String strOffsetLimit = "offset=" + mOffset + "&limit=" + QrHistoryFragment.LIMIT_CONTENT_NUM;

        try {
            strOrderBy = strOrderBy + URLEncoder.encode(strOrderBy_Regdate, "utf-8") + "=" + strOrderBy_KeyValue + "&";                        //날짜 역순
            strOrderBy = strOrderBy + URLEncoder.encode(strOrderBy_Title, "utf-8") + "=" + strOrderBy_TitleKeyValue + "&";                      //제목순
            strOrderBy = strOrderBy + URLEncoder.encode(strOrderBy_Type, "utf-8") + "=" + strOrderBy_TypeKeyValue + "&";                        //타입 역순
        } catch (UnsupportedEncodingException e) {
            ApplicationClass.onShowMessage("" + e.toString());
        }

        // The path carries the stored user ID, and the query string follows "/?".
        String strUrl = Constants.Web_URI.PLUSCODE_URI_HISTORY + "/" + SharedPreferenceManager.getInstance().getID() + "/?" + strOrderBy + strOffsetLimit;
        jsonArrayRequest(strUrl);
    }

    private void jsonArrayRequest(String url) {
        try {
            RealcodeRequest<JSONArray> jsonArrayRequest = new RealcodeRequest<JSONArray>(
                    Request.Method.GET, url, JSONArray.class,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray jsonArray) {
                            setProgressVisibility(false);
                            srl.setRefreshing(false);
                            // An empty array on a first load or refresh shows the no-data view.
                            // While a page is being added it falls through instead: no rows are
                            // added, but mPage still advances and mIsAdding is cleared.
                            if (jsonArray.length() == 0 && !mIsAdding) {
                                visibleListView(false);
                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        // A row whose object can't be read is skipped, and the
                                        // rest of the page is still added.
                                        mQrHistoryListAdapter.add(new Gson().fromJson(jsonArray.getJSONObject(i).toString(), SCANNER_RESPONSE.class));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                mQrHistoryListAdapter.notifyDataSetChanged();

                                // Example: after the first page, mPage is 1 and mOffset is 10.
                                mPage++;
                                mOffset = mPage * LIMIT_CONTENT_NUM;
                                mIsAdding = false;
                                visibleListView(true);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Only a 404 on a first load or refresh shows the no-data view. Any other
                    // error just hides the spinners, and a failed next page can be asked for again.
                    if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 404 && !mIsAdding) {
                        visibleListView(false);
                    }
                    srl.setRefreshing(false);
                    setProgressVisibility(false);
                    mIsAdding = false;
                }
            });
            mVolleyQueue.add(jsonArrayRequest);
        } catch (Exception e) {

        }
    }

    /**
     * Adds a bookmark with a POST whose body comes from POST.RealScanBOOK. On success the whole
     * list is reloaded, so each row shows its new book state.
     */
    private void postBook(String qrkey) {
        setProgressVisibility(true);
        mVolleyQueue.add(new RealcodeRequest<RESPONSE>(Request.Method.POST,
                Constants.Web_URI.PLUSCODE_URI_BOOK,
                POST.RealScanBOOK(SharedPreferenceManager.getInstance().getID(), qrkey), RESPONSE.class, new Response.Listener<RESPONSE>() {
            @Override
            public void onResponse(RESPONSE result) {
                initData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ApplicationClass.onNetworkErrorMessage(error);
                KLog.i(error.toString());
            }
        }));
    }

    /**
     * Removes a bookmark with a DELETE on book/<id>/<encoded qrkey>, then reloads the list on
     * success just as postBook does.
     */
    private void delBook(String qrkey) {
        setProgressVisibility(true);

        String strUrl = "";
        try {
            strUrl = Constants.Web_URI.PLUSCODE_URI_BOOK + "/" + SharedPreferenceManager.getInstance().getID()
                    + "/" + URLEncoder.encode(qrkey, "utf-8");
        } catch (UnsupportedEncodingException e) {}

        mVolleyQueue.add(new RealcodeRequest<RESPONSE>(Request.Method.DELETE,
                strUrl, RESPONSE.class, new Response.Listener<RESPONSE>() {
            @Override
            public void onResponse(RESPONSE result) {
                mIsAdding = false;
                initData();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                KLog.i(error.toString());
                mIsAdding = false;
            }
        }));
    }

    /**
     * position is final so the success callback can remove that row; the row only leaves the list
     * after the server confirms the delete.
     */
    private void delHistory(String qrkey, final int position) {
        setProgressVisibility(true);
        String strUrl = "";
        try {
            strUrl = Constants.Web_URI.PLUSCODE_URI_HISTORY + "/" + SharedPreferenceManager.getInstance().getID() + "/" + URLEncoder.encode(qrkey, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ApplicationClass.onShowMessage("" + e.toString());
        }

        mVolleyQueue.add(new RealcodeRequest<RESPONSE>(Request.Method.DELETE, strUrl,
                RESPONSE.class, new Response.Listener<RESPONSE>() {
            @Override
            public void onResponse(RESPONSE result) {
                setProgressVisibility(false);
                delData(position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setProgressVisibility(false);
                KLog.i(error.toString());
            }
        }));
    }

    /**
     * The filter returns true for every request, so all pending requests are cancelled and their
     * listeners don't run against the torn-down views.
     */
    @Override
    public void onDestroy() {
        if (mVolleyQueue != null) {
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

    /**
     * The null check covers calls made when the views are not bound. INVISIBLE keeps the bar's
     * layout space, so the layout doesn't shift.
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

    /**
     * Switches between the list and the no-data panel. The empty state sets its image and text
     * each time it is shown.
     */
    public void visibleListView(boolean isVisible) {
        if (isVisible) {
            rvQrHistorList.setVisibility(View.VISIBLE);
            lloViewNoDataDefault.setVisibility(View.GONE);         //no Data
        } else {
            rvQrHistorList.setVisibility(View.GONE);

            ivViewNoData.setBackgroundResource(R.drawable.history_default);
            lloViewNoDataDefault.setVisibility(View.VISIBLE);      //no Data
            tvViewNoData.setText(getResources().getString(R.string.str_no_history));    //이력 없습니다.
        }
    }

    private void setTitle(String strTitle) {
        titleString.setText(strTitle);
    }
}
