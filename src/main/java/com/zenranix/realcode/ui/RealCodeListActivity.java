package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.adapter.RealCodeListAdapter;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.KLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * <pre>
 * 리얼코드 응답 데이타 목록 액티비티
 * </pre>
 **/
public class RealCodeListActivity extends BaseActivity {
    /**
     * Page size, sent as limit and used as the offset step. After 3 pages the offset is 30.
     */
    public static final int LIMIT_CONTENT_NUM = 10;                       // 최대 리스트 컨텐트 데이타 갯수

    @BindView(R.id.rv_qr_histor_list)
    RecyclerView rvRealcodeList;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.progressView)
    ProgressBar progressView;

    // 데이타 없음
    @BindView(R.id.ivViewNoData)
    ImageView ivViewNoData;

    @BindView(R.id.tvViewNoData)
    TextView tvViewNoData;

    @BindView(R.id.lloViewNoDataDefault)
    LinearLayout lloViewNoDataDefault;

    private Context mContext;
    private LinearLayoutManager linearLayoutManager;         // 리스트 뷰 "레이아웃 매니저" 클래스 변수
    private RealCodeListAdapter mRealCodeListAdapter;        // 어댑터 클래스 객체 변수

    private RequestQueue mVolleyQueue;

    /**
     * Paging state. mPage counts pages received, mOffset = mPage * LIMIT_CONTENT_NUM (addData takes
     * it from the rows held), and mIsAdding marks a load-more request in flight.
     */
    private int mOffset = 0;
    private int mPage = 0;
    private boolean mIsAdding = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is inflated before bind, and the adapter and layout manager are attached
        // before the first initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realcode_list);

        ButterKnife.bind(this);

        ////////////////////////////////////////////////////////////////////////////////////////////
        mContext = this;                                                    // 컨텍스트 만들기
        mVolleyQueue = Volley.newRequestQueue(mContext);                     // volley 큐 생성
        mVolleyQueue.start();                                               // 큐 시작

        linearLayoutManager = new LinearLayoutManager(mContext);            // 리스트 뷰 "레이아웃 매니저" 클래스 변수

        // 네비게이션 바 설정
        setTitle(getResources().getString(R.string.str_realcode));
        setTitleRightButton(this);                                          // 오른쪽 버튼 리스너 설정
        setTitleRightButton(R.drawable.nav_plus, this);                     // 오른쪽 버튼 표시 설정
        setTitleLeftButton(R.drawable.nav_back, this);                      // 왼쪽 버튼 표시 설정
        setTitleLeftButtonVisible(true);                                    // 왼쪽 버튼 보이기

        mRealCodeListAdapter = new RealCodeListAdapter(mContext, onItemClickListener);          // 어댑터 클래스 객체 생성
        rvRealcodeList.setAdapter(mRealCodeListAdapter);                                    // 어댑터 클래스 "리스트 뷰의 어댑터"로 설정
        rvRealcodeList.setHasFixedSize(true);                                           // 리싸이클러 뷰 크기 고정, 불필요한 onMeasure() 호출 제거
        rvRealcodeList.setLayoutManager(linearLayoutManager);                           // "레이아웃 매니저" 설정
        rvRealcodeList.addOnScrollListener(onScrollListener);                           // 리스트 뷰 스크롤 리스너 설정 - 다음 데이타 받아오는 용도로 사용됨

        srl.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(mContext, R.color.color_99ffffff));      // Refresh 백그라운드 컬러 설정
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {   // 상단 끌어오면 호출됨
                // Pull-to-refresh restarts from the first page.
                initData();
            }
        });

        ////////////////////////////////////////////////
        visibleListView(false);

        initData();
    }

    // 초기화
    private void initData() {
        // Resets paging to 0 and empties the adapter before fetching, so a refresh replaces the
        // old rows instead of appending to them.
        setProgressVisibility(true);

        // A page still on its way would land in the refreshed list: it is called off.
        mVolleyQueue.cancelAll(this);
        mIsAdding = false;
        mPage = mOffset = 0;
        mRealCodeListAdapter.clear();

        mRealCodeListAdapter.notifyDataSetChanged();

        getData();
    }

    // 추가 데이타 받아들이기
    private void addData() {
        // Set before the request, so an empty page isn't shown as "no data" while rows are already
        // listed.
        mIsAdding = true;
        // The next page starts after the rows the list holds, so a row deleted meanwhile is not
        // skipped.
        mOffset = mRealCodeListAdapter.getItemCount();

        setProgressVisibility(true);
        getData();
    }

    /**
     * The bracketed sort keys are URL-encoded, so "orderby[regdate]" becomes
     * "orderby%5Bregdate%5D". Each sort pair ends in '&', so offset/limit can be appended
     * directly. With offset 20:
     * "...?orderby%5Bregdate%5D=desc&orderby%5Btitle%5D=asc&orderby%5Btype%5D=desc&offset=20&limit=10".
     */
    private void getData() {
        String strOrderBy = "";
        String strOrderBy_Regdate = "orderby[regdate]";
        String strOrderBy_Title = "orderby[title]";
        String strOrderBy_Type = "orderby[type]";

        String strOffsetLimit = "offset=" + mOffset + "&limit=" + LIMIT_CONTENT_NUM;

        try {
            strOrderBy += URLEncoder.encode(strOrderBy_Regdate, "utf-8") + "=desc&";
            strOrderBy += URLEncoder.encode(strOrderBy_Title, "utf-8") + "=asc&";
            strOrderBy += URLEncoder.encode(strOrderBy_Type, "utf-8") + "=desc&";
        } catch (UnsupportedEncodingException e) {
            ApplicationClass.onShowMessage("" + e.toString());
        }

        String strUrl = Constants.Web_URI.PLUSCODE_URI_CODE + "/" + SharedPreferenceManager.getInstance().getID() + "/?" + strOrderBy + strOffsetLimit;
        KLog.i("strUrl = " + strUrl);

        jsonArrayRequest(strUrl);
    }

    // 지정된 주소 JsonArray Request 사용
    private void jsonArrayRequest(String url) {
        try {
            // Stops both the swipe spinner and the progress bar, whatever the result.
            mVolleyQueue.add(new RealcodeRequest<>(Request.Method.GET, url, JSONArray.class, new Response.Listener<JSONArray>() {
                @Override
                public void onResponse(JSONArray response) {
                    srl.setRefreshing(false);
                    setProgressVisibility(false);

                    // An empty page shows the no-data panel only on a first or refresh load. An
                    // empty load-more page also goes to the else branch and still advances mPage.
                    if ((response.length() == 0) && (mIsAdding == false)) {
                        visibleListView(false);
                    } else {
                        visibleListView(true);

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                // An entry that isn't a JSON object is skipped, and the remaining
                                // entries are still added.
                                mRealCodeListAdapter.add(new Gson().fromJson(response.getJSONObject(i).toString(), SCANNER_RESPONSE.class));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        mRealCodeListAdapter.notifyDataSetChanged();

                        mPage++;
                        // After the second page, mPage = 2 and mOffset = 20.
                        mOffset = mPage * LIMIT_CONTENT_NUM;

                        mIsAdding = false;
                    }
                }
            }, new Response.ErrorListener() {
                // Paging state is left unchanged, so the next scroll to the bottom requests the
                // same offset again.
                @Override
                public void onErrorResponse(VolleyError error) {
                    srl.setRefreshing(false);
                    setProgressVisibility(false);
                    mIsAdding = false;
                }
            })).setTag(this); // page requests carry this screen as their tag
        } catch (Exception ex) {
        }
    }

    // 지정된 코드 데이타 삭제
    private void delCode(String qrkey) {
        String strUrl = "";
        try {
            strUrl = Constants.Web_URI.PLUSCODE_URI_CODE + "/" + SharedPreferenceManager.getInstance().getID() + "/" + URLEncoder.encode(qrkey, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }

        mVolleyQueue.add(new RealcodeRequest<>(Request.Method.DELETE, strUrl, RESPONSE.class, new Response.Listener<RESPONSE>() {
            @Override
            public void onResponse(RESPONSE response) {
                // Rows may have moved since the tap (another delete, a refresh): the row is found
                // by its key.
                for (int i = 0; i < mRealCodeListAdapter.getItemCount(); i++) {
                    if (mRealCodeListAdapter.getItem(i).qrkey.equals(qrkey)) {
                        delData(i);
                        break;
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                KLog.i(error.toString());
            }
        }));
    }

    // 지정된 인덱스 데이타 삭제
    private void delData(int position) {
        // position is the row's index when the delete was answered.
        mRealCodeListAdapter.removeItem(position);

        if (mRealCodeListAdapter.getItemCount() == 0)
            visibleListView(false);
        else
            visibleListView(true);
    }

    /**
     * 900 comes from startRealcodeViewActivity and 1500 from the plus button. RESULT_OK reloads
     * from the first page. Result code 1 expects a URL extra, which is passed on to this screen's
     * caller before closing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 900:
                if (resultCode == RESULT_OK) {
                    KLog.i("갱신");
                    initData();
                } else if (resultCode == 1) {
                    setResult(1, new Intent().putExtra("URL", data.getExtras().getString("URL", "")));
                    finish();
                }
                break;

            case 1500:
                if (resultCode == RESULT_OK) {
                    KLog.i("갱신");
                    initData();
                }
                break;
        }
    }

    /**
     * All pending requests are cancelled before the queue stops, so no response reaches the list
     * after destroy.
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

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {

            case R.id.llTitleRight:
            // Both title-right ids open the registration screen. Request code 1500 makes a
            // successful save reload the list.
            case R.id.btnTitleRight: {          // QR 코드 리스트 등록

                Intent intent = new Intent(mContext, RealCodeActivity.class);      // 리얼코드 액티비티
                intent.putExtra("ISMODIFY", false);

                startActivityForResult(intent, 1500);
            }
            break;

            case R.id.llTitleLeft:
            case R.id.btnTitleLeft:             // finish

                finish();
                break;
        }
    }

    /**
     * onScrolled records whether the last item is on screen. onScrollStateChanged then loads the
     * next page once scrolling stops there.
     */
    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        private int firstVisibleItemPosition;       // 리스트 뷰에서 스크롤 될 때 마다 첫 아이템 위치 초기화...
        private int lastVisibleItemPosition;        // 리스트 뷰에서 스크롤 될 때 마다 마지막 아이템 위치 초기화...
        private int childCount;                     // 리스트 뷰에서 스크롤 될 때 마다 차일드 갯수 잡기...(보여지는 뷰 갯수)
        private int totalItemCount;                 // 리스트 뷰에서 스크롤 될 때 마다 아이템 카운트 초기화...(총 아이템 갯수)
        private boolean lastitemVisibleFlag;        // 마지막 아이템에 도달했는지 여부 판단 플래그

        /**
         * 스크롤 상태가 바뀔 때마다 호출
         **/
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // 스크롤이 멈췄을 때 마지막에 도달한 상태면 추가한다.
            if ((newState == RecyclerView.SCROLL_STATE_IDLE) && lastitemVisibleFlag && !mIsAdding) {
                /**
                 * 스크롤이 끝에 도달 했을 때 새로운 아이템들을 갱신한다.
                 **/
                KLog.i("스크롤 바닥");

                addData();
            }
        }

        /**
         * 스크롤이 움직일 때마다 호출
         **/
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();        // 스크롤 될 때 마다 첫 아이템 위치 초기화...
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();          // 스크롤 될 때 마다 마지막 아이템 위치 초기화...
            childCount = linearLayoutManager.getChildCount();                                     // 스크롤 될 때 마다 차일드 갯수 잡기...(보여지는 뷰 갯수)
            totalItemCount = linearLayoutManager.getItemCount();                                  // 스크롤 될 때 마다 아이템 카운트 초기화...(총 아이템 갯수)

            // Example: first visible 5 + 5 children >= 10 items gives true. The totalItemCount > 0
            // test keeps an empty list from triggering a load.
            lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItemPosition + childCount >= totalItemCount);
            //SCROLL 중에 끝에 도달했는지 여부 판단
        }
    };

////////////////////////////////////////////////////////////////////////////////////////

    private RealCodeListAdapter.OnItemClickListener onItemClickListener = new RealCodeListAdapter.OnItemClickListener() {

        // Opens the detail screen with request code 900. That screen's result is handled in
        // onActivityResult.
        @Override
        public void onItemClick(View view, int position, SCANNER_RESPONSE data) {
            // ToDo... 개별 보여 주기 수정
            startRealcodeViewActivity(data.qrkey);

            KLog.i("Click");
        }

        @Override
        public void onItemLongClick(View view, int position, SCANNER_RESPONSE data) {
        }

        // The row is deleted on the server first, and delData removes it locally on success.
        @Override
        public void onDeleteClick(int position, SCANNER_RESPONSE data) {
            delCode(data.qrkey);
        }
    };

    private void setProgressVisibility(boolean isVisible) {
        if (progressView != null) {
            if (isVisible)
                progressView.setVisibility(View.VISIBLE);
            else
                progressView.setVisibility(View.INVISIBLE);
        }
    }

    // QR 히스토리 리스트 보여주기
    public void visibleListView(boolean visible) {
        if (visible) {
            rvRealcodeList.setVisibility(View.VISIBLE);
            lloViewNoDataDefault.setVisibility(View.GONE);
        } else {
            rvRealcodeList.setVisibility(View.GONE);
            ivViewNoData.setBackgroundResource(R.drawable.realcode_icon);
            lloViewNoDataDefault.setVisibility(View.VISIBLE);
            tvViewNoData.setText(getResources().getString(R.string.str_no_realcode));           // 등록된 리얼코드가 없습니다.
        }
    }

    public void startRealcodeViewActivity(String qrkey) {
        startActivityForResult(new Intent(mContext, RealCodeViewActivity.class).putExtra("qrkey", qrkey), 900);
    }

}
