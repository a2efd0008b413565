/*
 * Shows the user's scan history as a paged list fetched from a web service with Volley and Gson.
 * onViewCreated wires the adapter, the scroll listener and pull-to-refresh, then calls initData.
 * initData resets the paging state and calls getData, which builds the sorted, offset/limit URL
 * for jsonArrayRequest. When the list stops scrolling at its end, addData requests the next page,
 * with mIsAdding keeping one append in flight. Row actions open a scan, delete a history row by
 * removing it locally, or toggle a bookmark and then reload from page one. onDestroy cancels
 * everything queued.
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

public class QrBundleFragment extends BaseFragment {

    @BindView(R.id.rv_qr_histor_list)
    RecyclerView rvQrHistorList;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.progressView)
    ProgressBar progressView;
    @BindView(R.id.lloViewNoDataDefault)
    LinearLayout lloViewNoDataDefault;
    @BindView(R.id.ivViewNoData)
    ImageView ivViewNoData;
    @BindView(R.id.tvViewNoData)
    TextView tvViewNoData;
    @BindView(R.id.titleString)
    TextView titleString;

    /**
     * Page size, sent as the limit parameter of each history request.
     */
    public static final int LIMIT_CONTENT_NUM = 10;
    private boolean lastitemVisibleFlag = false;
    private boolean isAdd = false;
    private QrCodeHistoryListAdapter mQrHistoryListAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Context mContext;
    private RequestQueue mVolleyQueue;
    /**
     * After each successful page, mOffset equals mPage * LIMIT_CONTENT_NUM, and addData takes it
     * from the rows held. initData resets both to 0.
     */
    private int mOffset = 0;
    private int mPage = 0;
    /**
     * True from addData until that request's response or error arrives. It blocks further
     * scroll-triggered loads and keeps an empty response from hiding the list.
     */
    private boolean mIsAdding = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The queue is tied to this fragment: every history and bookmark request goes through it,
        // and onDestroy cancels and stops it.
        mVolleyQueue = Volley.newRequestQueue(_mainActivity);
        mVolleyQueue.start();
        linearLayoutManager = new LinearLayoutManager(_mainActivity);

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_bundle, container, false);
        // Binding must happen before the adapter and scroll listener setup in onViewCreated, which
        // dereferences the bound views.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        setTitle(getString(R.string.str_my_capture_realcode));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mQrHistoryListAdapter = new QrCodeHistoryListAdapter(_mainActivity, onItemClickListener);
        rvQrHistorList.setAdapter(mQrHistoryListAdapter);

        rvQrHistorList.setHasFixedSize(true);
        rvQrHistorList.setLayoutManager(linearLayoutManager);
        // Scroll events drive paging through onScrollListener; pulling down calls initData, which
        // reloads from the first page.
        rvQrHistorList.addOnScrollListener(onScrollListener);

        srl.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(_mainActivity, R.color.color_99ffffff));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        initData();
    }

    /**
     * Clearing and notifying the adapter before the request means the list is empty while the
     * first page loads, so the next response starts at row 0.
     */
    private void initData() {
        setProgressVisibility(true);
        mPage = 0;
        mOffset = 0;
        mQrHistoryListAdapter.clear();
        mQrHistoryListAdapter.notifyDataSetChanged();
        getData();
    }

    //아이템 삭제
    private void delData(int position) {
        mQrHistoryListAdapter.removeItem(position);
        if (mQrHistoryListAdapter.getItemCount() == 0) {
            visibleListView(false);
        } else {
            visibleListView(true);
        }
    }

    //아이템 추가
    private void addData() {
        // Set before the request so that a second idle-at-bottom event cannot start another
        // append.
        mIsAdding = true;
        setProgressVisibility(true);
        // The next page starts after the rows the list holds, so a row deleted meanwhile is not
        // skipped.
        mOffset = mQrHistoryListAdapter.getItemCount();
        getData();
    }

    private void getData() {
        String strOrderBy = "";
        String strOrderBy_Regdate = "orderby[regdate]";
        String strOrderBy_Title = "orderby[title]";
        String strOrderBy_Type = "orderby[type]";
        // The offset and limit come last because each order clause ends with '&'.
        String strOffsetLimit = "offset=" + mOffset + "&limit=" + LIMIT_CONTENT_NUM;
        try {
            // URLEncoder turns the brackets into %5B and %5D, so with mOffset 0 the query reads
            // orderby%5Bregdate%5D=desc&orderby%5Btitle%5D=asc&orderby%5Btype%5D=desc&offset=0&limit=10.
            strOrderBy = strOrderBy + URLEncoder.encode(strOrderBy_Regdate, "utf-8") + "=desc&";
            strOrderBy = strOrderBy + URLEncoder.encode(strOrderBy_Title, "utf-8") + "=asc&";
            strOrderBy = strOrderBy + URLEncoder.encode(strOrderBy_Type, "utf-8") + "=desc&";
        } catch (UnsupportedEncodingException e) {
            ApplicationClass.onShowMessage("" + e.toString());
        }
        String strUrl = Constants.Web_URI.PLUSCODE_URI_HISTORY
                + "/" + SharedPreferenceManager.getInstance().getID() + "/?" + strOrderBy + strOffsetLimit;

        jsonArrayRequest(strUrl);
    }

    /**
     * The whole JSON array is delivered at once, and each element is converted to SCANNER_RESPONSE
     * with Gson and appended to the adapter.
     */
    private void jsonArrayRequest(String strUrl) {
        try {
            mVolleyQueue.add(new RealcodeRequest<JSONArray>(
                    Request.Method.GET, strUrl, JSONArray.class,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray jsonArray) {

                            setProgressVisibility(false);
                            srl.setRefreshing(false);
                            // An empty first page shows the no-data view. An empty extra page
                            // still increments mPage.
                            if (jsonArray.length() == 0 && mIsAdding == false) {
                                visibleListView(false);
                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        // An element that cannot be read as a JSON object is
                                        // skipped, and the rest of the page is still added.
                                        mQrHistoryListAdapter.add(new Gson()
                                                .fromJson(jsonArray.getJSONObject(i).toString()
                                                        , SCANNER_RESPONSE.class));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                mQrHistoryListAdapter.notifyDataSetChanged();
                                // After a page, for example the second one, mPage is 2 and mOffset
                                // is 20, whatever the number of rows actually received.
                                mPage++;
                                mOffset = mPage * LIMIT_CONTENT_NUM;
                                mIsAdding = false;
                                visibleListView(true);

                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Only a 404 on a first-page load switches to the no-data view. Other
                            // errors, and errors that carry no network response, leave the views
                            // as they were.
                            if (error.networkResponse != null) {
                                if (error.networkResponse.statusCode == 404) {
                                    if (mIsAdding == false) {
                                        visibleListView(false);
                                    }
                                }
                            }


                            srl.setRefreshing(false);
                            setProgressVisibility(false);
                            // Clearing the flag on failure lets the next scroll to the bottom
                            // retry the append.
                            mIsAdding = false;
                        }
                    }
            ));

        } catch (Exception e) {
        }
    }

    /**
     * Row callbacks from the adapter, each receiving the row's position and its SCANNER_RESPONSE.
     */
    private QrCodeHistoryListAdapter.OnItemClickListener onItemClickListener = new QrCodeHistoryListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, SCANNER_RESPONSE qrListhistoryItem) {
            //realcode 보기
            ((QrcodeActivity) mContext).startActivityForResult(new Intent(mContext,
                    RealCodeViewActivity.class).putExtra("qrkey", qrListhistoryItem.qrkey), 900);
        }

        @Override
        public void onDeleteClick(int position, SCANNER_RESPONSE qrListhistoryItem) {
            //history 삭제
            delHistory(qrListhistoryItem.qrkey, position);
        }

        @Override
        public void onItemImageClick(View view, int position, SCANNER_RESPONSE qrListhistoryItem) {
            // book 달기
            if (qrListhistoryItem.book.equals("1")) {
                delBook(qrListhistoryItem.qrkey);
            } else {
                postBook(qrListhistoryItem.qrkey);
            }
        }
    };


    //qrcode 책갈피 달기
    private void postBook(String qrkey) {
        // On success the whole list reloads from the first page.
        setProgressVisibility(true);
        // The body comes from POST.RealScanBOOK with the stored user id and the row's qrkey.
        mVolleyQueue.add(new RealcodeRequest<RESPONSE>(
                com.android.volley.Request.Method.POST,
                Constants.Web_URI.PLUSCODE_URI_BOOK,
                POST.RealScanBOOK(SharedPreferenceManager.getInstance().getID(), qrkey),
                RESPONSE.class,
                new com.android.volley.Response.Listener<RESPONSE>() {
                    @Override
                    public void onResponse(RESPONSE response) {
                        initData();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the network error is reported and nothing is reloaded.
                        ApplicationClass.onNetworkErrorMessage(error);
                        KLog.i(error.toString());
                    }
                }
        ));
    }

    //qrcode 책갈피 제거
    private void delBook(String qrkey) {
        setProgressVisibility(true);
        String strUrl = "";
        try {
            // The qrkey is URL-encoded because it forms the last path segment after the user id.
            strUrl = Constants.Web_URI.PLUSCODE_URI_BOOK + "/"
                    + SharedPreferenceManager.getInstance().getID() + "/"
                    + URLEncoder.encode(qrkey, "utf-8");

        } catch (UnsupportedEncodingException e) {
        }

        mVolleyQueue.add(new RealcodeRequest<RESPONSE>(
                com.android.volley.Request.Method.DELETE,
                strUrl,
                RESPONSE.class,
                new com.android.volley.Response.Listener<RESPONSE>() {
                    @Override
                    public void onResponse(RESPONSE response) {
                        // A bookmark change reloads every page, so any pending append state is
                        // dropped.
                        mIsAdding = false;
                        initData();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        KLog.i(error.toString());
                        mIsAdding = false;
                    }
                }
        ));
    }

    //qrcode history 제거
    private void delHistory(String qrkey, int position) {
        setProgressVisibility(true);
        String strUrl = "";
        try {
            strUrl = Constants.Web_URI.PLUSCODE_URI_HISTORY + "/"
                    + SharedPreferenceManager.getInstance().getID() + "/"
                    + URLEncoder.encode(qrkey, "utf-8");

        } catch (UnsupportedEncodingException e) {
            ApplicationClass.onShowMessage("" + e.toString());
        }

        // Unlike the bookmark calls, success removes only the local row, with no reload, so the
        // paging counters are left as they were.
        mVolleyQueue.add(new RealcodeRequest<RESPONSE>(
                com.android.volley.Request.Method.DELETE,
                strUrl,
                RESPONSE.class,
                new com.android.volley.Response.Listener<RESPONSE>() {
                    @Override
                    public void onResponse(RESPONSE response) {
                        setProgressVisibility(false);
                        delData(position);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setProgressVisibility(false);
                        KLog.i(error.toString());
                    }
                }
        ));
    }

    //스크롤 설정
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {

        // These values are recomputed on every onScrolled and read once scrolling settles.
        private int firstVisibleItemPosition;
        private int lastVisibleItemPosition;
        private int childCount;
        private int totalItemCount;
        // This flag shadows the fragment's field of the same name; only this one is read by
        // onScrollStateChanged.
        private boolean lastitemVisibleFlag;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Paging starts only once scrolling stops with the end reached, so a fling that passes
            // the end triggers at most one request.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastitemVisibleFlag) {
                KLog.i("스크롤 바닥");
                if (mIsAdding == false) {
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
            // The end counts as reached when the first visible index plus the visible child count
            // covers every item. For example, with 10 items, first visible 4 and 6 children, 4 + 6
            // >= 10 is true. An empty list never counts.
            lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItemPosition + childCount >= totalItemCount);
        }
    };


    @Override
    public void onDestroy() {
        if (mVolleyQueue != null) {
            // A filter that accepts every request cancels them all, so no listener then touches
            // views of a destroyed fragment; stop then halts the queue's dispatchers.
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

    private void setProgressVisibility(boolean visible) {
        // The view may be unbound when a response arrives or during onDestroy, so a null view is
        // ignored.
        if (progressView != null) {
            if (visible) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Switches between the list and the no-data placeholder, filling the placeholder with the
     * history image and text each time it is shown.
     */
    public void visibleListView(boolean isVisible) {
        if (isVisible) {
            rvQrHistorList.setVisibility(View.VISIBLE);
            lloViewNoDataDefault.setVisibility(View.GONE);

        } else {
            rvQrHistorList.setVisibility(View.GONE);

            ivViewNoData.setBackgroundResource(R.drawable.history_default);
            lloViewNoDataDefault.setVisibility(View.VISIBLE);
            tvViewNoData.setText(getResources().getString(R.string.str_no_history));
        }

    }

    private void setTitle(String str) {
        titleString.setText(str);
    }

}
