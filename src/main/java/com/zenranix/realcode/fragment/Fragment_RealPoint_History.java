/*
 * Shows a paged list of point-history entries for one tab, chosen by the number passed to
 * newInstance, where 0, 1 and 2 request the "all", "in" and "out" types. onViewCreated wires up
 * the RecyclerView, scroll listener and pull-to-refresh, then calls getDataList, which resets
 * paging and empties the adapter before getRealPointHistoryList posts a request through the
 * fragment's Volley queue. Stopping a scroll with the last item on screen calls addData, which
 * asks for the next page at the current offset. The success handler appends rows and advances
 * mPage and mOffset, while mIsAdding keeps a second load-more from starting while one is pending.
 */
package com.zenranix.realcode.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.RealPointHistoryAdapter;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.REALPOINT_HISTORY_RESPONSE;
import com.zenranix.realcode.response.data.REALPOINT_HISTORY_DATA;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.DividerItemDecoration;

public class Fragment_RealPoint_History extends Fragment {
    private static final String TAG = Fragment_RealPoint_History.class.getSimpleName();

    private static final String KEY_PAGE_NUM = "PAGE_NUM";
    /**
     * Page size sent as the limit of every request; it also steps the offset, so page n starts at
     * row n * 10.
     */
    private static final int LIMIT_CONTENT_NUM = 10;
    /**
     * Tab indices matched against the number from the arguments; any other value makes getDataList
     * and addData send no request.
     */
    private static final int REALPOINT_HISTORY_ALL = 0;
    private static final int REALPOINT_HISTORY_IN = 1;
    private static final int REALPOINT_HISTORY_OUT = 2;

    /**
     * Set in onAttach; onCreate and onViewCreated both depend on it being set first.
     */
    private Context mContext;
    private RealPointHistoryAdapter mRealPointHistoryAdapter;
    @BindView(R.id.lloViewNoDataDefault) LinearLayout lloViewNoDataDefault;
    @BindView(R.id.ivViewNoData) ImageView ivViewNoData;
    @BindView(R.id.tvViewNoData) TextView tvViewNoData;
    @BindView(R.id.progressView) ProgressBar progressView;
    @BindView(R.id.rvFMRcodeList) RecyclerView recycleViewFMRcodeList;
    @BindView(R.id.srl) SwipeRefreshLayout srl;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Created in onCreate and cancelled and stopped in onDestroy, so it lives as long as the
     * fragment rather than its view.
     */
    private RequestQueue mVolleyQueue;

    private int mTabPageIndex = 0;
    /**
     * mOffset is the row sent with each request, mPage counts successful pages, and mIsAdding is
     * true while a load-more is pending and also tells the handlers whether an empty result means
     * no history at all.
     */
    private int mOffset = 0;
    private int mPage = 0;
    private boolean mIsAdding = false;

    public static Fragment_RealPoint_History newInstance(int pageNum) {
        Bundle args = new Bundle();
        // The tab index is kept in the arguments Bundle so it is available again when the
        // framework recreates the fragment.
        args.putInt(KEY_PAGE_NUM, pageNum);
        Fragment_RealPoint_History fragment = new Fragment_RealPoint_History();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVolleyQueue = Volley.newRequestQueue(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_realpoint_history, null);
        // Fills the @BindView fields, which must be set before onViewCreated touches them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the tab stays at 0, the "all" list.
        if(getArguments() != null)
            mTabPageIndex = getArguments().getInt(KEY_PAGE_NUM);

        linearLayoutManager = new LinearLayoutManager(mContext);
        recycleViewFMRcodeList.setNestedScrollingEnabled(true);
        recycleViewFMRcodeList.setHasFixedSize(true);
        recycleViewFMRcodeList.setLayoutManager(linearLayoutManager);
        recycleViewFMRcodeList.addOnScrollListener(onScrollListener);
        recycleViewFMRcodeList.addItemDecoration(new DividerItemDecoration(mContext, R.drawable.line_view_divider));
        // The adapter is reused when the view is recreated; getDataList clears it before it is
        // refilled.
        if (mRealPointHistoryAdapter == null) {
            mRealPointHistoryAdapter = new RealPointHistoryAdapter(mContext, onItemClickListener);
        }
        recycleViewFMRcodeList.setAdapter(mRealPointHistoryAdapter);

        srl.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(mContext, R.color.color_99ffffff));
        // Pull-to-refresh reloads from the first page; both response handlers stop the refresh
        // spinner.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataList();
            }
        });

        getDataList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVolleyQueue != null) {
            // A filter that accepts every request cancels all pending ones, so no listener touches
            // the views after destroy, and the queue is then stopped.
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });

            mVolleyQueue.stop();
        }

        setProgressVisibility(false);
    }

    /**
     * Every tab case does the same reset, offset and page back to 0 and an emptied, redrawn
     * adapter, and then requests the first page with its type string; it needs the adapter, so it
     * runs only after onViewCreated.
     */
    private void getDataList() {
        setProgressVisibility(true);

        switch (mTabPageIndex){
            case REALPOINT_HISTORY_ALL:
                mOffset = 0;
                mPage = 0;
                mRealPointHistoryAdapter.clear();
                mRealPointHistoryAdapter.notifyDataSetChanged();
                getRealPointHistoryList("all");
                break;
            case REALPOINT_HISTORY_IN:
                mOffset = 0;
                mPage = 0;
                mRealPointHistoryAdapter.clear();
                mRealPointHistoryAdapter.notifyDataSetChanged();
                getRealPointHistoryList("in");
                break;
            case REALPOINT_HISTORY_OUT:
                mOffset = 0;
                mPage = 0;
                mRealPointHistoryAdapter.clear();
                mRealPointHistoryAdapter.notifyDataSetChanged();
                getRealPointHistoryList("out");
                break;
        }
    }

    /**
     * INVISIBLE keeps the bar's layout space; the null check covers calls made while the view
     * fields are not bound.
     */
    private void setProgressVisibility(boolean isVisible) {
        if (progressView != null) {
            if (isVisible)
                progressView.setVisibility(View.VISIBLE);
            else
                progressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Unlike getDataList it keeps the adapter contents and offset, so the request continues after
     * the rows already shown.
     */
    private void addData() {
        mIsAdding = true;
        setProgressVisibility(true);

        switch (mTabPageIndex){
            case REALPOINT_HISTORY_ALL:
                getRealPointHistoryList("all");
                break;
            case REALPOINT_HISTORY_IN:
                getRealPointHistoryList("in");
                break;
            case REALPOINT_HISTORY_OUT:
                getRealPointHistoryList("out");
                break;
        }
    }

    /**
     * Posts the wallet, current offset, limit and type; the listeners run later on the main
     * thread, and only the success path moves the paging state. Errors thrown while building or
     * queueing the request are shown as a message instead of propagating.
     */
    private void getRealPointHistoryList(String _type) {
        try {
            mVolleyQueue.add(new RealcodeRequest<>(
                    Request.Method.POST,
                    Constants.server("https://203.0.113.10") + "/api/Point/getPointHistory",
                    POST.RealPoint_history(SharedPreferenceManager.getInstance().getRealPointWallet(), mOffset, LIMIT_CONTENT_NUM, _type),
                    REALPOINT_HISTORY_RESPONSE.class,
                    new Response.Listener<REALPOINT_HISTORY_RESPONSE>() {
                        @Override
                        public void onResponse(REALPOINT_HISTORY_RESPONSE response) {
                            setProgressVisibility(false);
                            srl.setRefreshing(false);

                            // An empty first page shows the no-history placeholder; an empty
                            // load-more page goes to the else branch and appends nothing.
                            if (response.list.size() == 0 && !mIsAdding) {
                                setNoData(true, R.drawable.history_default_img, getResources().getString(R.string.str_no_history));
                            } else {
                                for (int i = 0; i < response.list.size(); i++) {
                                    mRealPointHistoryAdapter.add(response.list.get(i));
                                }
                                mRealPointHistoryAdapter.notifyDataSetChanged();

                                // Example: after the first page mPage becomes 1 and mOffset 10, so
                                // the next addData asks for rows 10 to 19.
                                mPage++;
                                mOffset = mPage * LIMIT_CONTENT_NUM;
                                // Clearing the flag here lets the scroll listener start the next
                                // load-more.
                                mIsAdding = false;

                                recycleViewFMRcodeList.setVisibility(View.VISIBLE);
                                lloViewNoDataDefault.setVisibility(View.INVISIBLE);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            setProgressVisibility(false);

                            // Only a 404 on a first-page load is shown as empty history; other
                            // codes, or failures with no network response, leave the list as it
                            // was.
                            if (error.networkResponse != null) {
                                if (error.networkResponse.statusCode == 404) {
                                    if(!mIsAdding) {
                                        setNoData(true, R.drawable.history_default_img, getResources().getString(R.string.str_no_history));
                                    }
                                }
                            }

                            srl.setRefreshing(false);
                            // Reset on every error, so a failed load-more can be retried by
                            // scrolling to the end again.
                            mIsAdding = false;
                        }
                    }
            ));
        } catch (Exception e) {
            ApplicationClass.onShowMessage(e.toString());
        }
    }

    /**
     * Passed to the adapter at construction; it switches on the same tab index used for loading.
     */
    private RealPointHistoryAdapter.OnItemClickListener onItemClickListener = new RealPointHistoryAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, REALPOINT_HISTORY_DATA response) {
            switch (mTabPageIndex) {
                case REALPOINT_HISTORY_ALL:
                    break;
                case REALPOINT_HISTORY_IN:
                    break;
                case REALPOINT_HISTORY_OUT:
                    break;
            }
        }
    };

    /**
     * onScrolled records whether the last item is on screen, and onScrollStateChanged acts on it
     * only once scrolling goes idle, so one fling starts at most one request.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        private boolean lastitemVisibleFlag;
        private int firstVisibleItemPosition;
        private int childCount;
        private int totalItemCount;
        private int lastVisibleItemPosition;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (lastitemVisibleFlag) {
                    // The flag is set before addData so overlapping idle events cannot queue a
                    // second request for the same offset.
                    if (!mIsAdding) {
                        setProgressVisibility(true);
                        mIsAdding = true;
                        addData();
                    }
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition(); //첫번째 보이는 포지션
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition(); //마지막 보이는 포지션
            childCount = linearLayoutManager.getChildCount(); //현재 화면에 보이는 아이템 수
            totalItemCount = linearLayoutManager.getItemCount(); //어댑터에서 가져온 아이템의 수
            // Example: first visible position 5 with 5 children and 10 items gives 5 + 5 >= 10, so
            // the flag is true; an empty list never sets it.
            lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItemPosition + childCount >= totalItemCount);
        }
    };

    /**
     * Swaps between the list and the placeholder; the drawable and message are applied only when
     * the placeholder is shown.
     */
    private void setNoData(boolean isVisible, int resourceDrawable, String strMsg) {
        if (isVisible) {
            recycleViewFMRcodeList.setVisibility(View.INVISIBLE);
            lloViewNoDataDefault.setVisibility(View.VISIBLE);
            ivViewNoData.setBackgroundResource(resourceDrawable);
            tvViewNoData.setText(strMsg);
        } else {
            recycleViewFMRcodeList.setVisibility(View.VISIBLE);
            lloViewNoDataDefault.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Public entry for forcing a fresh first page; getDataList repeats the offset reset and also
     * zeroes mPage.
     */
    public void onReloadData() {
        mOffset = 0;
        mRealPointHistoryAdapter.clear();
        getDataList();
    }
}
