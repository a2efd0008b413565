/*
 * Shows one tab of name cards, either the history list or the bookmark list as chosen by the page
 * number given to newInstance, in a RecyclerView filled by paged POST requests through a Volley
 * queue. A first load or a pull to refresh clears the adapter and asks from offset 0. Scrolling to
 * the end and stopping calls addData, which asks for the next 10 rows starting from the count the
 * adapter holds. The mIsAdding flag is shared by the scroll listener, addData and the list and
 * delete callbacks: it blocks a second page request while one is running, and it keeps an empty or
 * 404 result on a next page from showing the no-data view. Deletes and bookmark changes either
 * remove one row locally or reload the whole list.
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
import com.google.gson.JsonObject;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.NameCardAdapter;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.NAMECARD_HISTORY_RESPONSE;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.data.NAMECARD_DATA;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.ui.RealCodeNamecardListActivity;
import com.zenranix.realcode.util.DividerItemDecoration;
import com.zenranix.realcode.util.KLog;

/**
 * The hosting context must be a RealCodeNamecardListActivity, because every item click and image
 * click casts mContext to it.
 */
public class Fragment_NAMECARD_RCode extends Fragment {
    @BindView(R.id.lloViewNoDataDefault)
    LinearLayout lloViewNoDataDefault;
    @BindView(R.id.ivViewNoData)
    ImageView ivViewNoData;
    @BindView(R.id.tvViewNoData)
    TextView tvViewNoData;
    @BindView(R.id.progressView)
    ProgressBar progressView;
    @BindView(R.id.rvFMRcodeList)
    RecyclerView recycleViewFMRcodeList;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    private final static String KEY_PAGE_NUM = "PAGE_NUM";
    /**
     * Set in onAttach and used in onCreate to build the request queue, so the fragment must be
     * attached before it is created, which the fragment lifecycle ensures.
     */
    private Context mContext;
    private static final String TAG = Fragment_NAMECARD_RCode.class.getSimpleName();
    /**
     * Which tab this instance shows: NAMECARD_HISTORY (0) or NAMECARD_BOOKMARK (1). Any other
     * value matches no case in getDataList or addData, so no list request is sent and the progress
     * bar stays shown.
     */
    private int mTabPageIndex = 0;
    /**
     * Row offset sent to the server for the next page: the rows the list holds, so after two full
     * pages it is 20, and 19 once one of them is deleted.
     */
    private int mOffset = 0;
    /**
     * Count of list responses handled since getDataList last reset it to 0; each success response,
     * even an empty one, adds 1 and sets mOffset from it.
     */
    private int mPage = 0;
    /**
     * Page size, sent as "limit" in every list request and used to derive mOffset after a
     * response.
     */
    private static final int LIMIT_CONTENT_NUM = 10;
    // Tab Page Num
    private static final int NAMECARD_HISTORY = 0;
    private static final int NAMECARD_BOOKMARK = 1;

    /**
     * Created only when null, so the same adapter and its rows survive the view being rebuilt
     * while the fragment instance lives.
     */
    private NameCardAdapter mNameCardAdapter;
    private LinearLayoutManager linearLayoutManager;

    /**
     * True from the moment a next-page load starts until its response or error arrives. The scroll
     * listener will not start another page while it is set, and the list callbacks read it to tell
     * a first load (no-data shown on empty or 404) from a next page (no-data never shown).
     */
    private boolean mIsAdding = false;
    /**
     * Created per fragment in onCreate and shut down in onDestroy; every request in this class
     * goes through it.
     */
    private RequestQueue mVolleyQueue;

    public Fragment_NAMECARD_RCode () {

    }

    /**
     * Stores the tab index in the arguments, where onViewCreated reads it back; a fragment built
     * with the bare constructor has no arguments and shows the history tab.
     */
    public static Fragment_NAMECARD_RCode newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(KEY_PAGE_NUM, page);
        Fragment_NAMECARD_RCode fragmentRcodeList = new Fragment_NAMECARD_RCode();
        fragmentRcodeList.setArguments(args);
        return fragmentRcodeList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request Queue 초기화
        mVolleyQueue = Volley.newRequestQueue(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rcode, null);
        // Bind views
        ButterKnife.bind(this, view);
        return  view;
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
        // The scroll listener drives paging by calling addData when the list stops at its end.
        recycleViewFMRcodeList.addOnScrollListener(onScrollListener);
        recycleViewFMRcodeList.addItemDecoration(new DividerItemDecoration(mContext, R.drawable.line_view_divider));
        if (mNameCardAdapter == null) {
            mNameCardAdapter = new NameCardAdapter(mContext, onItemClickListener);
        }
        recycleViewFMRcodeList.setAdapter(mNameCardAdapter);

        srl.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(mContext, R.color.color_99ffffff));
        // A pull to refresh reloads the tab from the first page; the list response or error
        // callback stops the spinner.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataList();
            }
        });

        // First load of the tab each time the view is created; getDataList clears the reused
        // adapter first, so its rows are not doubled.
        getDataList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVolleyQueue != null) {
            // The filter accepts every request, so all pending requests of this queue are
            // cancelled before it is stopped, and Volley does not deliver callbacks for cancelled
            // requests into the destroyed fragment.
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
     * Get Data List ( Existing Data will be cleared )
     */
    private void getDataList () {
        // The list response or error callback hides this progress bar again.
        setProgressVisibility(true);
        switch (mTabPageIndex) {
            case NAMECARD_HISTORY:
                // Both tabs reset paging to the first page and empty the list before asking, so a
                // refresh never mixes old and new rows.
                mOffset = 0;
                mPage = 0;
                mNameCardAdapter.clear();
                mNameCardAdapter.notifyDataSetChanged();
                getNameCardHistoryList();
                break;
            case NAMECARD_BOOKMARK:
                mOffset = 0;
                mPage = 0;
                mNameCardAdapter.clear();
                mNameCardAdapter.notifyDataSetChanged();
                getNameCardBookmarkList();
                break;
        }
    }

    /**
     * Loading View Visibility
     * @param isVisible : progress view visibility
     */
    private void setProgressVisibility (boolean isVisible) {
        if (progressView != null) {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            if (isVisible)
                progressView.setVisibility(View.VISIBLE);
            else
                progressView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called when scroll end recycle view
     */
    private void addData () {
        // Set here as well as in the scroll listener, so any caller of addData marks a next-page
        // load; the list callbacks clear it.
        mIsAdding = true;
        setProgressVisibility(true);
        // The next page starts after the rows the list holds, so a row deleted meanwhile is not
        // skipped.
        mOffset = mNameCardAdapter.getItemCount();
        switch (mTabPageIndex) {
            case NAMECARD_HISTORY:
                getNameCardHistoryList();
                break;
            case NAMECARD_BOOKMARK:
                getNameCardBookmarkList();
                break;
        }
    }

    /**
     * Get Name Card History List
     */
    private void getNameCardHistoryList () {
        // Request body: the stored user id, the row offset to start from and the page size. On a
        // first load the offset is 0; on a next page it is the adapter's row count set by addData.
        JsonObject object = new JsonObject();
        object.addProperty("userid", SharedPreferenceManager.getInstance().getID());
        object.addProperty("offset", mOffset);
        object.addProperty("limit", LIMIT_CONTENT_NUM);
        try {
            mVolleyQueue.add(new RealcodeRequest<>(
                    Request.Method.POST,
                    Constants.server("https://api.example") + "/admin/plusnamecard_m/listing_h",
                    object,
                    NAMECARD_HISTORY_RESPONSE.class,
                    new Response.Listener<NAMECARD_HISTORY_RESPONSE>() {
                        @Override
                        public void onResponse(NAMECARD_HISTORY_RESPONSE response) {
                            setProgressVisibility(false);
                            srl.setRefreshing(false);
                            // An empty page on a first load means the user has no history. An
                            // empty page while adding falls to the else branch, adds no rows and
                            // still counts a page, so mIsAdding is cleared and further scrolling
                            // may ask again.
                            if (response.data.size() == 0 && !mIsAdding) {
                                setNoData(true,
                                        R.drawable.history_default_img,
                                        getResources().getString(R.string.str_no_history));
                            } else {
                                // Rows are appended after the ones already held, so each next page
                                // extends the list; for a first load getDataList has already
                                // cleared it.
                                for (int i = 0; i < response.data.size(); i++) {
                                    mNameCardAdapter.add(response.data.get(i));
                                }
                                mNameCardAdapter.notifyDataSetChanged();
                                mPage++;
                                // Example: the first response makes mPage 1 and mOffset 10.
                                // addData asks from the rows held.
                                mOffset = mPage * LIMIT_CONTENT_NUM;
                                mIsAdding = false;
                                // Undoes a no-data view left by an earlier empty load or by
                                // deleting the last row.
                                recycleViewFMRcodeList.setVisibility(View.VISIBLE);
                                lloViewNoDataDefault.setVisibility(View.INVISIBLE);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            setProgressVisibility(false);
                            // Only a 404 on a first load counts as "no history". Any other error
                            // just stops the progress and refresh indicators, and a failed next
                            // page can be asked for again.
                            if (error.networkResponse != null && error.networkResponse.statusCode == 404 && !mIsAdding) {
                                setNoData(true,
                                        R.drawable.history_default_img,
                                        getResources().getString(R.string.str_no_history));
                            }
                            // Stopped in every error case, including errors that leave the current
                            // list as it is.
                            srl.setRefreshing(false);
                            mIsAdding = false;
                        }
                    }
            ));
        } catch (Exception e) {
            // A request that cannot be built or queued is reported through the application-wide
            // message helper and gets no response callback.
            ApplicationClass.onShowMessage(e.toString());
        }
    }

    /**
     * Get Name Card Bookmark List
     */
    private void getNameCardBookmarkList () {
        JsonObject object = new JsonObject();
        object.addProperty("userid", SharedPreferenceManager.getInstance().getID());
        object.addProperty("offset", mOffset);
        object.addProperty("limit", LIMIT_CONTENT_NUM);
        try {
            mVolleyQueue.add(new RealcodeRequest<>(
                    Request.Method.POST,
                    Constants.server("https://api.example") + "/admin/plusnamecard_m/listing_bm",
                    object,
                    NAMECARD_HISTORY_RESPONSE.class,
                    new Response.Listener<NAMECARD_HISTORY_RESPONSE>() {
                        @Override
                        public void onResponse(NAMECARD_HISTORY_RESPONSE response) {
                            setProgressVisibility(false);
                            srl.setRefreshing(false);
                            // Same rule as the history list: only an empty first load shows the
                            // no-data view, here with the bookmark image and message.
                            if (response.data.size() == 0 && !mIsAdding) {
                                setNoData(true,
                                        R.drawable.bookmark_default_img,
                                        getResources().getString(R.string.str_no_bookmark));
                            } else {
                                for (int i = 0; i < response.data.size(); i++) {
                                    mNameCardAdapter.add(response.data.get(i));
                                }
                                mNameCardAdapter.notifyDataSetChanged();
                                mPage++;
                                // Same derivation as in the history list: after n successful
                                // responses the offset is n times 10, until addData replaces it
                                // with the row count.
                                mOffset = mPage * LIMIT_CONTENT_NUM;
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
                            // As for history, only a 404 on a first load means no bookmarks; other
                            // errors leave the list unchanged.
                            if (error.networkResponse != null && error.networkResponse.statusCode == 404 && !mIsAdding){
                                setNoData(true,
                                        R.drawable.bookmark_default_img,
                                        getResources().getString(R.string.str_no_bookmark));
                            }
                            srl.setRefreshing(false);
                            mIsAdding = false;
                        }
                    }
            ));
        } catch (Exception e) {
            // Unlike the history request, this failure is only printed and not shown to the user.
            System.out.println(e.getMessage());
        }
    }

    /**
     * Set No Data View
     * @param isVisible : no-data view visibility
     * @param resourceDrawable : no-data image resource ID
     * @param strMsg : no-data message
     */
    private void setNoData (boolean isVisible, int resourceDrawable, String strMsg) {
        // Every call in this class passes true; the false branch restores the list the same way
        // the success callbacks do.
        if ( isVisible) {
            recycleViewFMRcodeList.setVisibility(View.INVISIBLE);
            lloViewNoDataDefault.setVisibility(View.VISIBLE);
            // The image is set as the view's background, so it is stretched to the view's bounds.
            ivViewNoData.setBackgroundResource(resourceDrawable);
            tvViewNoData.setText(strMsg);
        } else {
            recycleViewFMRcodeList.setVisibility(View.VISIBLE);
            lloViewNoDataDefault.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Name Card Item Adapter item listener
     * - Item Click
     * - Item Delete Click
     * - Item Bookmark Click
     */
    private NameCardAdapter.OnItemClickListener onItemClickListener = new NameCardAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, NAMECARD_DATA response) {
            // Both tabs hand the clicked card to the host activity; the cast fails if the fragment
            // sits in any other activity.
            switch (mTabPageIndex) {
                case NAMECARD_HISTORY:
                    ((RealCodeNamecardListActivity)mContext).PlusCodeImageClick(response);
                    break;
                case NAMECARD_BOOKMARK:
                    ((RealCodeNamecardListActivity)mContext).PlusCodeImageClick(response);
                    break;
            }
        }

        @Override
        public void onDeleteClick(int position, NAMECARD_DATA response) {
            // History rows are deleted through delHistory and bookmark rows through delBook with a
            // position; both remove the row locally on success instead of reloading.
            switch (mTabPageIndex) {
                case NAMECARD_HISTORY:
                    delHistory(response.qrkey, position);
                    break;
                case NAMECARD_BOOKMARK:
                    delBook(response.qrkey, position);
                    break;
            }
        }

        @Override
        public void onItemImageClick(View view, int position, NAMECARD_DATA response) {
            switch (mTabPageIndex) {
                case NAMECARD_HISTORY:
                    ((RealCodeNamecardListActivity)mContext).PlusCodeImageClick(response);
                    break;
                case NAMECARD_BOOKMARK:
                    ((RealCodeNamecardListActivity)mContext).PlusCodeImageClick(response);
                    break;
            }
        }

        @Override
        public void onBookmarkClick(int position, NAMECARD_DATA response) {
            // Only the history tab toggles bookmarks; the bookmark tab has no case and ignores the
            // click.
            switch (mTabPageIndex) {
                case NAMECARD_HISTORY:
                    // isbm holds a number as text: above 0 means the card is already bookmarked,
                    // so the bookmark is removed; null or 0 adds it. Either way the whole list
                    // reloads on success, so the row shows its new state.
                    if (response.isbm != null && Integer.parseInt(response.isbm) > 0) {
                        delBook(response.qrkey);
                    } else {
                        setNameCardBookmark(response.qrkey);
                    }
                    break;
            }
        }
    };

    /**
     * Recycle View Scroll Listener
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        private int firstVisibleItemPosition;
        private int lastVisibleItemPosition;
        private int childCount;
        private int totalItemCount;
        private boolean lastitemVisibleFlag;
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
            childCount = linearLayoutManager.getChildCount();
            totalItemCount = linearLayoutManager.getItemCount();
            // True when the visible rows reach the last item. Example: 10 rows, first visible
            // index 6 and 4 visible children give 6 + 4 >= 10, so the end is reached; an empty
            // list never sets it.
            lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItemPosition + childCount >= totalItemCount);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Acts only once scrolling has stopped at the end, and the mIsAdding check lets one
            // page request run at a time.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastitemVisibleFlag) {
                if (!mIsAdding) {
                    setProgressVisibility(true);
                    mIsAdding = true;
                    addData();
                }
            }
        }
    };

    /**
     * Public entry point to reload the tab from the start; getDataList resets the offset and page
     * and clears the adapter again, then sends the first-page request.
     */
    public void onReloadData () {
        mOffset = 0;
        mNameCardAdapter.clear();
        getDataList();
    }

    /**
     * History Delete Request
     * @param qrkey : name card key
     */
    private void delHistory (String qrkey, int position) {
        setProgressVisibility(true);
        JsonObject object = new JsonObject();
        object.addProperty("userid", SharedPreferenceManager.getInstance().getID());
        object.addProperty("qrkey", qrkey);
        try {
            mVolleyQueue.add(new RealcodeRequest<>(
                    Request.Method.POST,
                    Constants.server("https://api.example") + "/admin/plusnamecard_m/delete_h",
                    object,
                    RESPONSE.class,
                    new Response.Listener<RESPONSE>() {
                        @Override
                        public void onResponse(RESPONSE response) {
                            setProgressVisibility(false);
                            // The position is the one captured when the delete was clicked, not
                            // looked up again when the reply arrives.
                            delData(position);
                            mIsAdding = false;
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            setProgressVisibility(false);
                            mIsAdding = false;
                        }
                    }
            ));
        } catch (Exception e) {
            setProgressVisibility(false);
        }
    }

    /**
     * Bookmark Delete Request, then reload the list
     * @param qrkey : name card key
     */
    private void delBook (String qrkey) {
        JsonObject object = new JsonObject();
        object.addProperty("userid", SharedPreferenceManager.getInstance().getID());
        object.addProperty("qrkey", qrkey);
        try {
            mVolleyQueue.add(new RealcodeRequest<>(
                    Request.Method.POST,
                    Constants.server("https://api.example") + "/admin/plusnamecard_m/delete_bm",
                    object,
                    RESPONSE.class,
                    new Response.Listener<RESPONSE>() {
                        @Override
                        public void onResponse(RESPONSE response) {
                            mIsAdding = false;
                            getDataList();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            setProgressVisibility(false);
                            KLog.i(error.toString());
                            mIsAdding = false;
                        }
                    }
            ));
        } catch (Exception e) {
            setProgressVisibility(false);
        }
    }

    /**
     * Bookmark Delete Request, then remove the item from the list
     * @param qrkey : name card key
     */
    private void delBook (String qrkey, int position) {
        setProgressVisibility(true);
        JsonObject object = new JsonObject();
        object.addProperty("userid", SharedPreferenceManager.getInstance().getID());
        object.addProperty("qrkey", qrkey);
        try {
            mVolleyQueue.add(new RealcodeRequest<>(
                    Request.Method.POST,
                    Constants.server("https://api.example") + "/admin/plusnamecard_m/delete_bm",
                    object,
                    RESPONSE.class,
                    new Response.Listener<RESPONSE>() {
                        @Override
                        public void onResponse(RESPONSE response) {
                            setProgressVisibility(false);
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
                    }
            ));
        } catch (Exception e) {
            setProgressVisibility(false);
        }
    }

    /**
     * Remove Item from Adapter List
     * @param position Removed Item Position
     */
    private void delData (int position) {
        mNameCardAdapter.removeItem(position);
        mNameCardAdapter.notifyDataSetChanged();
        // When the last row is gone, the no-data view appears with the same icon on both tabs and
        // each tab's own message; otherwise the list stays visible.
        if (mNameCardAdapter.getItemCount() == 0) {
            if (mTabPageIndex == NAMECARD_HISTORY) {
                setNoData(true,
                        R.drawable.ic_realcode_list_tab_bookmark,
                        getResources().getString(R.string.str_no_history));
            } else {
                setNoData(true,
                        R.drawable.ic_realcode_list_tab_bookmark,
                        getResources().getString(R.string.str_no_bookmark));
            }
        } else {
            recycleViewFMRcodeList.setVisibility(View.VISIBLE);
            lloViewNoDataDefault.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Add Name Card to Bookmark
     * @param qrkey : name card key
     */
    private void setNameCardBookmark (String qrkey) {
        setProgressVisibility(true);
        JsonObject object = new JsonObject();
        object.addProperty("userid", SharedPreferenceManager.getInstance().getID());
        object.addProperty("qrkey", qrkey);
        try {
            mVolleyQueue.add(new RealcodeRequest<>(
                    Request.Method.POST,
                    Constants.server("https://api.example") + "/admin/plusnamecard_m/post_bm",
                    object,
                    RESPONSE.class,
                    new Response.Listener<RESPONSE>() {
                        @Override
                        public void onResponse(RESPONSE response) {
                            // On success the whole list reloads from the first page, and that
                            // reload's callbacks hide the progress bar shown above.
                            getDataList();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            setProgressVisibility(false);
                            // Network errors are reported through the application-wide helper, and
                            // the list is left unchanged.
                            ApplicationClass.onNetworkErrorMessage(error);
                        }
                    }
            ));
        } catch (Exception e) {
        }
    }
}
