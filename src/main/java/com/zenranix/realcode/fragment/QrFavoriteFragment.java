/*
 * Shows the user's bookmarked codes as a paged list loaded from a server, with pull-to-refresh,
 * loading more at the end of the list, deleting a row and opening a row's detail screen. After
 * onViewCreated sets up the list, initData resets paging and getData builds a GET URL with sort
 * order, offset and limit; jsonArrayRequest queues it on the Volley queue made in onCreate, and
 * the reply is parsed with Gson into the adapter. The mIsAdding flag is shared by the scroll
 * listener, addData and the request callbacks: it tells a first-page load from a next-page load
 * and blocks a second load-more while one is pending. A delete sends a DELETE request and removes
 * the row only on success, and onDestroy cancels every queued request.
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

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.QrCodeFavoritesAdapter;
import com.zenranix.realcode.base.BaseFragment;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.ui.QrcodeActivity;
import com.zenranix.realcode.ui.RealCodeViewActivity;
import com.zenranix.realcode.util.KLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class QrFavoriteFragment extends BaseFragment {

    /**
     * Page size, sent as the limit and used as the multiplier when the next offset is computed.
     */
    public static final int LIMIT_CONTENT_NUM = 10;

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

    /**
     * Set in onCreateView; the item click casts it to QrcodeActivity, so the fragment must be
     * hosted by that activity.
     */
    private Context mContext;
    private QrCodeFavoritesAdapter mQrFavoritesListAdapter;
    private RequestQueue mVolleyQueue;

    private LinearLayoutManager linearLayoutManager;
    private boolean lastitemVisibleFlag = false;

    //pagenation;
    private int mOffset = 0;
    /**
     * mOffset is the first row the next request asks for; mPage counts the pages loaded since the
     * last reset.
     */
    private int mPage = 0;
    /**
     * True from addData until its reply or error arrives, so the callbacks treat an empty or 404
     * result as the end of paging rather than an empty list.
     */
    private boolean mIsAdding = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // One queue per fragment, made before any view exists and stopped in onDestroy.
        mVolleyQueue = Volley.newRequestQueue(_mainActivity);
        mVolleyQueue.start();

        // Kept in a field because the scroll listener queries it for visible positions.
        linearLayoutManager = new LinearLayoutManager(_mainActivity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_qrhistory, container, false);
        ButterKnife.bind(this, rootView);

        mContext = getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(getString(R.string.str_book));

        // The adapter must exist before initData runs, since initData clears it.
        mQrFavoritesListAdapter = new QrCodeFavoritesAdapter(_mainActivity, onItemClickListener);
        rvQrHistorList.setAdapter(mQrFavoritesListAdapter);
        rvQrHistorList.setHasFixedSize(true);
        rvQrHistorList.setLayoutManager(linearLayoutManager);

        rvQrHistorList.addOnScrollListener(onScrollListener);
        srl.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(_mainActivity, R.color.color_99ffffff));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

        // First load; a swipe refresh later calls the same method.
        initData();
    }

    /**
     * Returns to the first page and clears the shown rows before asking again, so a refresh never
     * appends to the old list.
     */
    private void initData() {
        setProgressVisibility(true);

        //pagenation;
        mPage = 0;
        mOffset = 0;
        mQrFavoritesListAdapter.clear();
        mQrFavoritesListAdapter.notifyDataSetChanged();

        getData();
    }

    private void addData() {
        mIsAdding = true;
        setProgressVisibility(true);
        // The next page starts after the rows the list holds, so a row deleted meanwhile is not
        // skipped.
        mOffset = mQrFavoritesListAdapter.getItemCount();
        getData();
    }

    /**
     * Builds the list URL, for example with offset 0 it ends in
     * "?orderby%5Bregdate%5D=desc&orderby%5Btitle%5D=asc&orderby%5Btype%5D=desc&offset=0&limit=10",
     * since URLEncoder turns the brackets into %5B and %5D.
     */
    private void getData() {
        //get request
        String strOrderBy = "";
        String strOrderBy_Regdate = "orderby[regdate]";
        String strOrderBy_Title = "orderby[title]";
        String strOrderBy_Type = "orderby[type]";

        String strOffsetLimit = "offset=" + mOffset + "&limit=" + LIMIT_CONTENT_NUM;
        try {
            strOrderBy += URLEncoder.encode(strOrderBy_Regdate, "utf-8") + "=desc&";
            strOrderBy += URLEncoder.encode(strOrderBy_Title, "utf-8") + "=asc&";
            strOrderBy += URLEncoder.encode(strOrderBy_Type, "utf-8") + "=desc&";
        } catch (UnsupportedEncodingException orderbyException) {
            ApplicationClass.onShowMessage("" + orderbyException.toString());
        }

        // The user's id from shared preferences is put in the path unencoded.
        String strUrl = Constants.Web_URI.PLUSCODE_URI_BOOK + "/" + SharedPreferenceManager.getInstance().getID() + "/?" + strOrderBy + strOffsetLimit;

        jsonArrayRequest(strUrl);
    }

    private void jsonArrayRequest(String url) {
        try {
             mVolleyQueue.add(new RealcodeRequest<>(
                com.android.volley.Request.Method.GET,
                url,
                JSONArray.class,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        srl.setRefreshing(false);
                        setProgressVisibility(false);

                        // Only an empty first page shows the no-data view; an empty next page
                        // takes the else branch, adds nothing and still advances mPage.
                        if(response.length() == 0 && !mIsAdding) {
                            visibleListView(false);
                        } else {
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    // Each object is parsed on its own, so one that cannot be read
                                    // is skipped and the rest are still added.
                                    mQrFavoritesListAdapter.add(new Gson().fromJson(response.getJSONObject(i).toString(), SCANNER_RESPONSE.class));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            mQrFavoritesListAdapter.notifyDataSetChanged();
                            mPage++;
                            // After the first page mPage is 1 and mOffset becomes 10; this
                            // replaces the row-count offset that addData set.
                            mOffset = mPage * LIMIT_CONTENT_NUM;
                            mIsAdding = false;
                            visibleListView(true);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A 404 on the first page means there is nothing to list. A 404 while
                        // paging leaves the rows already shown in place, and the page can be asked
                        // for again.
                        if(error.networkResponse != null && error.networkResponse.statusCode == 404) {
                            if(!mIsAdding) {
                                KLog.i("error.networkResponse.statusCode = " + error.networkResponse.statusCode  );
                                visibleListView(false);
                            }
                        }
                        // Any error, 404 or not, stops both spinners and ends the load-more state
                        // so scrolling can try again.
                        srl.setRefreshing(false);
                        setProgressVisibility(false);
                        mIsAdding = false;
                    }
                })); //queue
        }catch( Exception e ){

        }
    }

    /**
     * The adapter position travels with the request so the matching row can be removed when the
     * server replies.
     */
    private void delBook(String qrkey, int position) {
        setProgressVisibility(true);

        String strUrl = ""  ;
        try {
            // The key is URL-encoded because it forms a path segment.
            strUrl = Constants.Web_URI.PLUSCODE_URI_BOOK + "/" + SharedPreferenceManager.getInstance().getID() + "/" + URLEncoder.encode(qrkey, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ApplicationClass.onShowMessage("" + e.toString());
        }

        mVolleyQueue.add(new RealcodeRequest<>(
                com.android.volley.Request.Method.DELETE,
                strUrl,
                RESPONSE.class,
                new Response.Listener<RESPONSE>() {
                    @Override
                    public void onResponse(RESPONSE response) {
                        setProgressVisibility(false);

                        // The row goes only after the server confirms; on error the list stays as
                        // it was.
                        delData(position);
                        mIsAdding = false;
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        setProgressVisibility(false);
                        KLog.i(error.toString());
                        mIsAdding = false;
                    }
                })); //queue
    }

    /**
     * Removes the row and then shows either the list or the no-data view, depending on whether any
     * rows remain.
     */
    private void delData(int position) {
        mQrFavoritesListAdapter.removeItem(position);
        if( mQrFavoritesListAdapter.getItemCount() == 0) {
            visibleListView(false);
        } else {
            visibleListView(true);
        }
    }

    @Override
    public void onDestroy() {
        if (mVolleyQueue != null) {
            // The filter accepts every request, so no pending reply reaches views after the
            // fragment is destroyed.
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(com.android.volley.Request<?> request) {
                    return  true;
                }
            });
            mVolleyQueue.stop();
        }

        setProgressVisibility(false);

        super.onDestroy();
    }

    private void setProgressVisibility(boolean isVisible) {
        // Returns quietly while the view is not bound, for example before onCreateView.
        if (progressView == null) return;
        if (isVisible) {
            progressView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the bar's space in the layout, so the list does not shift.
            progressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Switches between the list and the no-data view, and sets the bookmark image and text for the
     * empty case.
     */
    public void visibleListView(boolean isVisible) {
        if (isVisible) {
            rvQrHistorList.setVisibility(View.VISIBLE);
            lloViewNoDataDefault.setVisibility(View.GONE);
        } else {
            rvQrHistorList.setVisibility(View.GONE);
            ivViewNoData.setBackgroundResource(R.drawable.bookmark_default);
            lloViewNoDataDefault.setVisibility(View.VISIBLE);
            tvViewNoData.setText(getResources().getString(R.string.str_no_bookmark));
        }
    }

    /**
     * onScrolled records whether the end of the list is on screen, and onScrollStateChanged acts
     * on it only once scrolling stops.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        private int lastVisibleItemPosition;
        private int firstVisibleItemPosition;
        private  int childCount;
        private int totalItemCount;
        // This flag hides the fragment's field of the same name; only this one is read and written
        // here.
        private boolean lastitemVisibleFlag;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (lastitemVisibleFlag) {
                    KLog.i("스크롤 바닥");
                    // Skips the load while a next-page request is still pending.
                    if(!mIsAdding) {
                        addData();
                    }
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

            // For example, with 10 rows, first visible 5 and 5 children, 5 + 5 >= 10, so the end
            // is reached; an empty list never counts.
            lastitemVisibleFlag = totalItemCount > 0 && (firstVisibleItemPosition + childCount >= totalItemCount);
        }
    };

    private QrCodeFavoritesAdapter.OnItemClickListener onItemClickListener = new QrCodeFavoritesAdapter.OnItemClickListener() {
        // Opens the detail screen for the row's key through the host activity with request code
        // 900, so the reply goes to that activity.
        @Override
        public void onItemClick(View view, int position, SCANNER_RESPONSE historyItem) {
            ((QrcodeActivity) mContext).startActivityForResult(new Intent(mContext, RealCodeViewActivity.class)
                    .putExtra("qrkey", historyItem.qrkey), 900);
        }

        @Override
        public void onDeleteClick(int position, SCANNER_RESPONSE data) {
            // Starts the server delete; the row stays until it succeeds.
            delBook(data.qrkey, position);
        }

        // Long clicks are accepted and ignored.
        @Override
        public void onItemLongClick(View view, int position, SCANNER_RESPONSE historyItem) {
        }
    };

    /**
     * Needs titleString to be bound, so it is called only from onViewCreated.
     */
    private void setTitle(String title) {
        titleString.setText(title);
    }
}
