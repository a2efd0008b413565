/*
 * Shows one tab of the user's scanned-code list, either history or bookmarks as chosen by the
 * index given to newInstance, and pages it from the server ten rows at a time. onViewCreated sets
 * up the RecyclerView, swipe-to-refresh and scroll listener, then getDataList resets paging and
 * asks for the first page; scrolling to the end calls addData, which asks for the next page
 * through the same loader. Loads, deletes and bookmark posts all go through one Volley queue owned
 * by the fragment and cancelled in onDestroy. mOffset, mPage and mIsAdding are shared by the
 * loaders and their callbacks, and mIsAdding tells a first-page reply from a next-page one, which
 * decides whether an empty reply shows the no-data view.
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
import com.google.gson.Gson;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.RealCodeAdapter;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.ui.PlusCodeListActivity;
import com.zenranix.realcode.util.DividerItemDecoration;
import com.zenranix.realcode.util.KLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

public class Fragment_RCode extends Fragment {
    private static final String TAG = Fragment_RCode.class.getSimpleName();

    private Context mContext;

    private RequestQueue mVolleyQueue;
    private RealCodeAdapter mPlusCodeAdapter;

    private static final int HISTORY_PLUSCODE = 0;
    private static final int BOOKMARK_PLUSCODE = 1;

    private static final int NAMECARD_HISTORY = 2;
    private static final int NAMECARD_BOOKMARK = 3;

    /**
     * Tab chosen in onViewCreated from the KEY_PAGE_NUM argument; the switches below act only on
     * HISTORY_PLUSCODE and BOOKMARK_PLUSCODE.
     */
    private int mTabPageIndex = 0;
    private static final int LIMIT_CONTENT_NUM = 10;
    /**
     * Row offset sent with the next list request; reset to 0 by getDataList and moved forward by
     * addData and each successful load.
     */
    private int mOffset = 0;
    private int mPage = 0;
    /**
     * True while a next-page load is in flight, so the scroll listener starts at most one at a
     * time and an empty reply is treated as the end of the list rather than as no data.
     */
    private boolean mIsAdding = false;
    private static final String ORDERBY_REGDATE = "orderby[regdate]";
    private static final String ORDERBY_TITLE = "orderby[title]";
    private static final String ORDERBY_TYPE = "orderby[type]";

    private LinearLayoutManager linearLayoutManager;

    private static final String KEY_PAGE_NUM = "PAGE_NUM";

    @BindView(R.id.progressView) ProgressBar progressView;
    @BindView(R.id.ivViewNoData) ImageView ivViewNoData;
    @BindView(R.id.tvViewNoData) TextView tvViewNoData;
    @BindView(R.id.lloViewNoDataDefault) LinearLayout lloViewNoDataDefault;

    @BindView(R.id.rvFMRcodeList) RecyclerView recycleViewFMRcodeList;
    @BindView(R.id.srl) SwipeRefreshLayout srl;

    /**
     * The page number is stored in the arguments bundle rather than a field, so it is still there
     * when the system recreates the fragment.
     */
    public static Fragment_RCode newInstance(int page_num) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE_NUM, page_num);

        Fragment_RCode fragment = new Fragment_RCode();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One queue per fragment, built from the context kept in onAttach, which the lifecycle
        // runs before onCreate.
        mVolleyQueue = Volley.newRequestQueue(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rcode, null);
        // Fills the @BindView fields from the inflated view through Fragment_RCode_ViewBinding, so
        // it must run before any code below touches those views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() != null) {
            mTabPageIndex = getArguments().getInt(KEY_PAGE_NUM);
        }

        linearLayoutManager = new LinearLayoutManager(mContext);

        recycleViewFMRcodeList.setNestedScrollingEnabled(true);
        recycleViewFMRcodeList.setHasFixedSize(true);
        recycleViewFMRcodeList.setLayoutManager(linearLayoutManager);
        recycleViewFMRcodeList.addOnScrollListener(onScrollListener);
        recycleViewFMRcodeList.addItemDecoration(new DividerItemDecoration(mContext, R.drawable.line_view_divider));

        // The adapter is kept across view recreation and only its RecyclerView is new, although
        // getDataList clears it again before loading.
        if(mPlusCodeAdapter == null) {
            mPlusCodeAdapter = new RealCodeAdapter(mContext, onItemClickListener);
        }
        recycleViewFMRcodeList.setAdapter(mPlusCodeAdapter);

        srl.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(mContext, R.color.color_99ffffff));
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataList();
            }
        });

        //Init Data
        getDataList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(mVolleyQueue != null) {
            // The filter accepts every request, so all pending loads, deletes and posts are
            // cancelled and their listeners should not touch this fragment's views after it is
            // destroyed.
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
     * Starts a fresh load: offset and page go back to 0 and the adapter is emptied before the
     * first page is asked for. For a tab index other than the two handled cases only the progress
     * bar is shown.
     */
    private void getDataList() {
        setProgressVisibility(true);
        switch(mTabPageIndex) {
            case HISTORY_PLUSCODE:
                mOffset = 0;
                mPage = 0;
                mPlusCodeAdapter.clear();
                mPlusCodeAdapter.notifyDataSetChanged();
                getPlusCodeHistoryList();
                break;

            case BOOKMARK_PLUSCODE:
                mOffset = 0;
                mPage = 0;
                mPlusCodeAdapter.clear();
                mPlusCodeAdapter.notifyDataSetChanged();
                getPlusCodeBookmarkList();
                break;
        }
    }

    /**
     * Routes row actions by tab. The image and row taps cast the context to PlusCodeListActivity,
     * so the fragment must be hosted by that activity or the cast throws.
     */
    private RealCodeAdapter.OnItemClickListener onItemClickListener = new RealCodeAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View v, int position, SCANNER_RESPONSE item) {
            switch (mTabPageIndex) {
                case HISTORY_PLUSCODE:
                    ((PlusCodeListActivity) mContext).PlusCodeImageClick(item);
                    break;

                case BOOKMARK_PLUSCODE:
                    ((PlusCodeListActivity) mContext).PlusCodeImageClick(item);
                    break;
            }
        }

        @Override
        public void onDeleteClick(int position, SCANNER_RESPONSE item) {
            switch (mTabPageIndex) {
                case HISTORY_PLUSCODE:
                    delHistory(item.qrkey, position);
                    break;

                case BOOKMARK_PLUSCODE:
                    delBook(item.qrkey, position);
                    break;
            }

        }

        @Override
        public void onItemImageClick(View v, int position, SCANNER_RESPONSE item) {
            switch(mTabPageIndex) {
                case HISTORY_PLUSCODE:
                    ((PlusCodeListActivity) mContext).PlusCodeImageClick(item);
                    break;

                case BOOKMARK_PLUSCODE:
                    ((PlusCodeListActivity) mContext).PlusCodeImageClick(item);
                    break;
            }
        }

        @Override
        public void onBookmarkClick(int position, SCANNER_RESPONSE item) {
            switch (mTabPageIndex) {
                case HISTORY_PLUSCODE:
                    if(item.book != null && item.book.equals("1"))
                        delBook(item.qrkey);
                    else
                        setPlusCodeBookmark(item.qrkey);

                    break;
            }
        }
    };


    private void setProgressVisibility(boolean isVisible) {
        // Null check covers calls made before ButterKnife has bound the views.
        if(progressView != null) {
            if(isVisible) {
                progressView.setVisibility(ProgressBar.VISIBLE);
            } else {
                progressView.setVisibility(ProgressBar.INVISIBLE);
            }
        }
    }

    // Loads the next page once scrolling stops with the last item visible
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        int firstVisibleItemPosition;
        int lastVisibleItemPosition;
        int childCount;
        int totalItemCount;
        boolean lastitemVisibleFlag;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The next page is asked for only when scrolling has come to rest on the last row and
            // no next-page load is running.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastitemVisibleFlag && !mIsAdding) {
                setProgressVisibility(true);
                mIsAdding = true;
                addData();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            childCount = linearLayoutManager.getChildCount();
            totalItemCount = linearLayoutManager.getItemCount();
            // Worked example: first visible 5, 5 children on screen and 10 items gives 5 + 5 >=
            // 10, so the last row counts as visible; with an empty list the flag stays false.
            lastitemVisibleFlag = (totalItemCount > 0) && ((firstVisibleItemPosition + childCount) >= totalItemCount);
        }
    };


    private void addData() {
        mIsAdding = true;
        setProgressVisibility(true);
        // The next page starts after the rows the list holds, so a row deleted meanwhile is not
        // skipped.
        mOffset = mPlusCodeAdapter.getItemCount();

        switch(mTabPageIndex) {
            case HISTORY_PLUSCODE:
                getPlusCodeHistoryList();
                break;

            case BOOKMARK_PLUSCODE:
                getPlusCodeBookmarkList();
                break;
        }
    }

    /**
     * Builds the list URL from the history base, the stored user ID, three sort keys and the
     * paging pair, then appends each returned row to the adapter.
     */
    private void getPlusCodeHistoryList() {

        try {
            final String strOffsetLimit = String.format("offset=%1$s&limit=%2$s", mOffset, LIMIT_CONTENT_NUM);
            String strOrderBy = "";
            // URLEncoder turns the brackets into %5B and %5D, so the first key is sent as
            // orderby%5Bregdate%5D=desc; the trailing & joins straight onto the offset pair.
            strOrderBy += URLEncoder.encode(ORDERBY_REGDATE, "utf-8") + "=desc&";
            strOrderBy += URLEncoder.encode(ORDERBY_TITLE, "utf-8") + "=asc&";
            strOrderBy += URLEncoder.encode(ORDERBY_TYPE, "utf-8") + "=desc&";

            // Example with an offset of 10:
            // base/ID?orderby%5Bregdate%5D=desc&orderby%5Btitle%5D=asc&orderby%5Btype%5D=desc&offset=10&limit=10.
            final String strUrl = String.format("%1$s/%2$s?%3$s%4$s", Constants.Web_URI.PLUSCODE_URI_HISTORY, SharedPreferenceManager.getInstance().getID(), strOrderBy, strOffsetLimit);
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.GET, strUrl, JSONArray.class, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    setProgressVisibility(false);
                    srl.setRefreshing(false);

                    // An empty first page shows the no-history view; an empty next page falls
                    // through to the else branch, adds nothing and still clears mIsAdding.
                    if (response.length() == 0 && !mIsAdding) {
                        setNoData(true, R.drawable.history_default_img, getResources().getString(R.string.str_no_history));
                    } else {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                // Each element is parsed on its own, so one element that is not a
                                // JSON object is skipped without losing the rest of the page.
                                SCANNER_RESPONSE item = new Gson().fromJson(response.getJSONObject(i).toString(), SCANNER_RESPONSE.class);
                                mPlusCodeAdapter.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        mPlusCodeAdapter.notifyDataSetChanged();
                        mPage++;
                        // The offset counts whole pages loaded so far. For example, after two
                        // pages mPage is 2 and mOffset is 20. addData asks from the rows held.
                        mOffset = mPage * LIMIT_CONTENT_NUM;
                        mIsAdding = false;

                        recycleViewFMRcodeList.setVisibility(View.VISIBLE);
                        lloViewNoDataDefault.setVisibility(LinearLayout.INVISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setProgressVisibility(false);
                    // A 404 on the first page is handled the same as an empty list. Other errors
                    // keep whatever is shown, and a failed next page can be asked for again.
                    if(error.networkResponse != null && error.networkResponse.statusCode == 404 && !mIsAdding) {
                        setNoData(true, R.drawable.history_default_img, getResources().getString(R.string.str_no_history));
                    }
                    srl.setRefreshing(false);
                    mIsAdding = false;
                }
            }));

        } catch (UnsupportedEncodingException e) {
            // Any encoding failure is shown as a message and no request is queued.
            ApplicationClass.onShowMessage(e.toString());
        }
    }

    /**
     * Same request and reply handling as the history loader, but against the bookmark base and
     * with the bookmark empty-state image and text.
     */
    private void getPlusCodeBookmarkList() {

        try {
            final String strOffsetLimit = String.format("offset=%1$s&limit=%2$s", mOffset, LIMIT_CONTENT_NUM);
            String strOrderBy = "";
            strOrderBy += URLEncoder.encode(ORDERBY_REGDATE, "utf-8") + "=desc&";
            strOrderBy += URLEncoder.encode(ORDERBY_TITLE, "utf-8") + "=asc&";
            strOrderBy += URLEncoder.encode(ORDERBY_TYPE, "utf-8") + "=desc&";

            final String strUrl = String.format("%1$s/%2$s?%3$s%4$s", Constants.Web_URI.PLUSCODE_URI_BOOK, SharedPreferenceManager.getInstance().getID(), strOrderBy, strOffsetLimit);
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.GET, strUrl, JSONArray.class, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    setProgressVisibility(false);
                    srl.setRefreshing(false);

                    if (response.length() == 0 && !mIsAdding) {
                        setNoData(true, R.drawable.bookmark_default_img, getResources().getString(R.string.str_no_bookmark));
                    } else {
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                SCANNER_RESPONSE item = new Gson().fromJson(response.getJSONObject(i).toString(), SCANNER_RESPONSE.class);
                                mPlusCodeAdapter.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        mPlusCodeAdapter.notifyDataSetChanged();
                        mPage++;
                        mOffset = mPage * LIMIT_CONTENT_NUM;
                        mIsAdding = false;

                        recycleViewFMRcodeList.setVisibility(View.VISIBLE);
                        lloViewNoDataDefault.setVisibility(LinearLayout.INVISIBLE);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setProgressVisibility(false);
                    if(error.networkResponse != null && error.networkResponse.statusCode == 404 && !mIsAdding)
                    {
                        setNoData(true, R.drawable.bookmark_default_img, getResources().getString(R.string.str_no_bookmark));
                    }
                    srl.setRefreshing(false);
                    mIsAdding = false;
                }
            }));

        } catch (Exception e) {}
    }

    /**
     * Switches between the list and the empty-state panel; with true, the image and message given
     * are shown in the panel.
     */
    private void setNoData(boolean isVisible, int resourceDrawable, String strMsg) {
        if(isVisible) {
            recycleViewFMRcodeList.setVisibility(View.INVISIBLE);
            lloViewNoDataDefault.setVisibility(LinearLayout.VISIBLE);
            ivViewNoData.setBackgroundResource(resourceDrawable);
            tvViewNoData.setText(strMsg);
        } else {
            recycleViewFMRcodeList.setVisibility(View.VISIBLE);
            lloViewNoDataDefault.setVisibility(LinearLayout.INVISIBLE);
        }
    }

    /**
     * Public entry point for reloading from outside; getDataList also resets the page count and
     * clears the adapter.
     */
    public void onReloadData() {
        mOffset = 0;

        mPlusCodeAdapter.clear();
        getDataList();
    }


    //히스토리 지우기
    private void delHistory(String qrkey, final int position) {
        try {
            setProgressVisibility(true);
            // Target is base/ID/key with the key URL-encoded, so characters such as / or spaces in
            // it cannot change the path.
            final String strUrl = String.format("%1$s/%2$s/%3$s", Constants.Web_URI.PLUSCODE_URI_HISTORY, SharedPreferenceManager.getInstance().getID(), URLEncoder.encode(qrkey, "utf-8"));
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.DELETE, strUrl, RESPONSE.class, new Response.Listener<RESPONSE>() {
                @Override
                public void onResponse(RESPONSE response) {
                    setProgressVisibility(false);
                    // The position was captured when the delete was tapped, and the row is removed
                    // only after the server confirms.
                    delData(position);
                    mIsAdding = false;
                    //그냥 히스토리 지움
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setProgressVisibility(false);
                    mIsAdding = false;

                }
            }));
        } catch (Exception e) {
            setProgressVisibility(false);
        }
    }

    //북마크 지우기
    private void delBook(String qrkey) {
        try {
            setProgressVisibility(true);
            final String strUrl = String.format("%1$s/%2$s/%3$s", Constants.Web_URI.PLUSCODE_URI_BOOK, SharedPreferenceManager.getInstance().getID(), URLEncoder.encode(qrkey, "utf-8"));
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.DELETE, strUrl, RESPONSE.class, new Response.Listener<RESPONSE>() {
                @Override
                public void onResponse(RESPONSE response) {
                    mIsAdding = false;
                    getDataList();//삭제 후 다시 리스트 불러옴.
                    //그냥 책갈피 지움
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setProgressVisibility(false);
                    KLog.i(error.toString());
                    mIsAdding = false;

                }
            }));
        } catch (Exception e) {
            setProgressVisibility(false);
        }
    }

    /**
     * Used from the bookmark tab; a successful delete removes just the tapped row, since the
     * deleted bookmark is that row.
     */
    private void delBook(String qrkey, final int position) {
        try {
            setProgressVisibility(true);
            final String strUrl = String.format("%1$s/%2$s/%3$s", Constants.Web_URI.PLUSCODE_URI_BOOK, SharedPreferenceManager.getInstance().getID(), URLEncoder.encode(qrkey, "utf-8"));
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.DELETE, strUrl, RESPONSE.class, new Response.Listener<RESPONSE>() {
                @Override
                public void onResponse(RESPONSE response) {
                    setProgressVisibility(false);
                    delData(position);
                    mIsAdding = false;
                    //그냥 책갈피 지움
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setProgressVisibility(false);
                    KLog.i(error.toString());
                    mIsAdding = false;

                }
            }));
        } catch (Exception e) {
            setProgressVisibility(false);
        }
    }

    /**
     * When the last row is removed, the empty view for the current tab is shown.
     */
    private void delData(int position) {
        // The adapter is told the whole set changed, and the count checked next is the one after
        // removal, so deleting the only row leaves 0 and shows the empty view.
        mPlusCodeAdapter.removeItem(position);
        mPlusCodeAdapter.notifyDataSetChanged();
        if(mPlusCodeAdapter.getItemCount() == 0) {
            if(mTabPageIndex == HISTORY_PLUSCODE)
                setNoData(true, R.drawable.ic_realcode_list_tab_bookmark, getResources().getString(R.string.str_no_history));
            else
                setNoData(true, R.drawable.ic_realcode_list_tab_bookmark, getResources().getString(R.string.str_no_bookmark));
        } else {
            recycleViewFMRcodeList.setVisibility(View.VISIBLE);
            lloViewNoDataDefault.setVisibility(LinearLayout.INVISIBLE);
        }
    }

    //Post
    private void setPlusCodeBookmark(final String qrkey) {
        setProgressVisibility(true);

        try {
            setProgressVisibility(true);
            // Posts to the bookmark base with a body built by POST.RealScanBOOK from the user ID
            // and key; on success the list is reloaded so the row's book flag updates, and on
            // failure the network error is shown and the progress bar hidden.
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.POST, Constants.Web_URI.PLUSCODE_URI_BOOK, POST.RealScanBOOK(SharedPreferenceManager.getInstance().getID(), qrkey), RESPONSE.class, new Response.Listener<RESPONSE>() {
                @Override
                public void onResponse(RESPONSE response) {
                    getDataList();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    setProgressVisibility(false);
                    ApplicationClass.onNetworkErrorMessage(error);
                }
            }));
        } catch (Exception e) {
        }

    }

}
