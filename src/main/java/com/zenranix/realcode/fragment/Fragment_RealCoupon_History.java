/*
 * Shows one tab of a paged coupon history list: it fetches pages of LIMIT_CONTENT_NUM entries with
 * Volley and appends them to a RecyclerView adapter. The tab index taken from the arguments
 * selects the type flag sent with every request, "N" for tab 0 and "Y" for tab 1. A first load or
 * a swipe refresh clears the adapter and starts again at offset 0. Scrolling to the end of the
 * list while idle requests the next page at the current offset. mOffset, mPage and mIsAdding are
 * shared between the scroll listener and the response callbacks, and an empty result or a 404 on a
 * first load switches to the no-data view.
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
import com.zenranix.realcode.adapter.RealCouponHistoryAdapter;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.REALCOUPON_LIST_RESPONSE;
import com.zenranix.realcode.response.data.REALCOUPON_LIST_DATA;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.DividerItemDecoration;

public class Fragment_RealCoupon_History extends Fragment {
	
	/**
	 * Bundle key written by newInstance and read in onViewCreated, so both sides must use this
	 * same constant.
	 */
	private static final String KEY_PAGE_NUM = "PAGE_NUM";
	private static final String TAG = Fragment_RealCoupon_History.class.getSimpleName();
	
	/**
	 * Tab values compared with mTabPageIndex; an index that matches neither case sends no request
	 * at all.
	 */
	private static final int REALCOUPON_HISTORY_NOTUSE = 0;        // 사용가능쿠폰
	private static final int REALCOUPON_HISTORY_USE = 1;           // 사용완료 및 만료쿠폰
	
	// 화면 리스트 갯수
	private static final int LIMIT_CONTENT_NUM = 10;
	
	// 탭페이지 인덱스
	private int mTabPageIndex = 0;
	
	private Context mContext;
	@BindView(R.id.srl)
	SwipeRefreshLayout srl;
	
	// 쿠폰 내역
	@BindView(R.id.rvFMRcodeList)
	RecyclerView recycleViewFMRcodeList;
	@BindView(R.id.progressView)
	ProgressBar progressView;
	private RealCouponHistoryAdapter mRealCouponHistoryAdapter;
	private LinearLayoutManager linearLayoutManager;
	// 데이터 로딩 항목 세팅
	//  - startLimit(mOffset) = 0, page = 0 부터
	//  - startLimit(mOffset) = 1*LIMIT_CONTENT_NUM(10), page = 1
	//  - startLimit(mOffset) = 2*LIMIT_CONTENT_NUM(10), page = 2
	//  - startLimit(mOffset) = 3*LIMIT_CONTENT_NUM(10), page = 3
	private int mOffset = 0;
	/**
	 * Counts the pages received; after each response that does not show the no-data view, mPage is
	 * incremented and mOffset becomes mPage * 10. For example, after the second page mPage is 2
	 * and the next request starts at offset 20.
	 */
	private int mPage   = 0;
	/**
	 * True while a scroll-triggered page request is pending. It blocks further scroll loads, and
	 * it stops the callbacks from showing the no-data view for an empty or 404 page. Both
	 * callbacks reset it to false.
	 */
	private boolean mIsAdding = false;
	
	// 노 데이터 화면
	@BindView(R.id.lloViewNoDataDefault)
	LinearLayout lloViewNoDataDefault;
	@BindView(R.id.ivViewNoData)
	ImageView ivViewNoData;
	@BindView(R.id.tvViewNoData)
	TextView tvViewNoData;
	
	// request
	private RequestQueue    mVolleyQueue;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here rather than in a constructor because mContext is only set in onAttach,
		// which runs before onCreate.
		mVolleyQueue = Volley.newRequestQueue(mContext);
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_realcoupon_history, null);
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// Without arguments the index stays 0, so the tab loads "N" coupons.
		if (getArguments() != null) {
			mTabPageIndex = getArguments().getInt(KEY_PAGE_NUM);
		}
		
		// recycleview 설정
		linearLayoutManager = new LinearLayoutManager(mContext);
		recycleViewFMRcodeList.setNestedScrollingEnabled(true);
		recycleViewFMRcodeList.setHasFixedSize(true);
		recycleViewFMRcodeList.setLayoutManager(linearLayoutManager);
		// The listener reads linearLayoutManager, which is assigned just above, before any scroll
		// event can arrive.
		recycleViewFMRcodeList.addOnScrollListener(onScrollListener);
		recycleViewFMRcodeList.addItemDecoration(new DividerItemDecoration(mContext, R.drawable.line_view_divider));
		
		// Keeps an existing adapter if the view is rebuilt; getDataList clears it before loading
		// anyway.
		if (mRealCouponHistoryAdapter == null) {
			mRealCouponHistoryAdapter = new RealCouponHistoryAdapter(mContext, onItemClickListener);
		}
		recycleViewFMRcodeList.setAdapter(mRealCouponHistoryAdapter);
		
		// 새로고침 원형 배경 색깔
		srl.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(mContext, R.color.color_99ffffff));
		// Pull-to-refresh reloads from offset 0, and both response callbacks stop the refresh
		// spinner.
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getDataList();
			}
		});
		
		/** 컨텐츠 데이터를 가져온다.  */
		getDataList();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if (mVolleyQueue != null) {
			// The filter accepts every request, so all pending requests are cancelled and their
			// callbacks do not touch this fragment's views after destruction.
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
	 * 		- 어댑터 클릭 이벤트.
	 */
	private RealCouponHistoryAdapter.OnItemClickListener onItemClickListener = new RealCouponHistoryAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position, REALCOUPON_LIST_DATA response) {
			switch (mTabPageIndex) {
				case REALCOUPON_HISTORY_NOTUSE:
					break;
				case REALCOUPON_HISTORY_USE:
					break;
			}
		}
	};
	
	/**
	 * 		- 스크롤 이벤트추가
	 */
	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
		// Computed in onScrolled and read later in onScrollStateChanged, once scrolling has
		// stopped.
		private int firstVisibleItemPosition, lastVisibleItemPosition, totalItemCount;
		private int childCount;
		private boolean lastitemVisibleFlag;
		
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
			
			// 로딩바 보여지면서 데이터 받는다.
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
			childCount              = linearLayoutManager.getChildCount();
			totalItemCount          = linearLayoutManager.getItemCount();
			
			// Example: with 10 items, the first visible position at 4 and 6 children attached, 4 +
			// 6 >= 10, so the end has been reached; an empty list never counts.
			lastitemVisibleFlag     = (totalItemCount > 0) && (firstVisibleItemPosition + childCount >= totalItemCount);
			
			
		}
	};
	
	/**
	 * 	서버로부터 수신된 데이터를 노출시킨다.
	 */
	private void getDataList() {
		setProgressVisibility(true);
		
		// offset 초기화
		switch (mTabPageIndex) {
			case REALCOUPON_HISTORY_NOTUSE:
				mOffset = 0;
				mPage   = 0;
				mRealCouponHistoryAdapter.clear();
				mRealCouponHistoryAdapter.notifyDataSetChanged();
				getRealCouponHistoryList("N");
				break;
			case REALCOUPON_HISTORY_USE:
				mOffset = 0;
				mPage   = 0;
				mRealCouponHistoryAdapter.clear();
				mRealCouponHistoryAdapter.notifyDataSetChanged();
				getRealCouponHistoryList("Y");
				break;
		}
	}
	
	/**
	 * 프로그래스바 컨트롤
	 *
	 * @param isVisible : boolean - 화면에 노출, 비노출
	 */
	private void setProgressVisibility(boolean isVisible) {
		if (progressView != null) {
			if (isVisible) {
				progressView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE, so the layout keeps the bar's space.
				progressView.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 	스크롤시 데이터 가져오기
	 */
	private void addData() {
		// Set here as well, so a load started from any caller blocks further scroll loads.
		mIsAdding = true;
		setProgressVisibility(true);
		
		switch (mTabPageIndex) {
			case REALCOUPON_HISTORY_NOTUSE:
				getRealCouponHistoryList("N");
				break;
			case REALCOUPON_HISTORY_USE:
				getRealCouponHistoryList("Y");
				break;
		}
	}
	
	/**
	 * 	- 서버에서 리얼코드 쿠폰사용내역 데이터를 받는다.
	 *
	 * @param _type : "N" 사용가능쿠폰, "Y" 사용완료 및 만료쿠폰
	 */
	private void getRealCouponHistoryList(String _type) {
		try {
			// The POST body carries the stored user ID, the current mOffset, the page size and the
			// type flag; the reply is parsed into REALCOUPON_LIST_RESPONSE.
			mVolleyQueue.add(new RealcodeRequest<>(Request.Method.POST
					, Constants.server("https://203.0.113.10") + "/api/Coupon/getCouponList"
					, POST.RealCoupon_list(SharedPreferenceManager.getInstance().getID(), mOffset, LIMIT_CONTENT_NUM, _type)
					, REALCOUPON_LIST_RESPONSE.class
					, new Response.Listener<REALCOUPON_LIST_RESPONSE>() {
				@Override
				public void onResponse(REALCOUPON_LIST_RESPONSE response) {
					setProgressVisibility(false);
					srl.setRefreshing(false);
					// An empty first load shows the no-data view. An empty append goes to the else
					// branch, adds nothing and still advances mPage.
					if (response.list.size() == 0 && !mIsAdding) {                                 // 서버에서 보내준 쿠폰내역이 없고 페이지 추가 로딩이 아니면..
						setNoData(true, R.drawable.history_default_img, getResources().getString(R.string.str_no_history));
					} else {
						for (int i = 0; i < response.list.size(); i++) {
							mRealCouponHistoryAdapter.add(response.list.get(i));                   // 데이터 추가
						}
						mRealCouponHistoryAdapter.notifyDataSetChanged();
						mPage++;
						// Example: after three received pages, mPage is 3 and the next request
						// starts at offset 30.
						mOffset = mPage * LIMIT_CONTENT_NUM;                                        // mPage 증가에 따라 0, 10, 20, 30.. Offset 파라미터
						mIsAdding = false;
						
						recycleViewFMRcodeList.setVisibility(View.VISIBLE);
						lloViewNoDataDefault.setVisibility(View.INVISIBLE);
					}
				}
			}
					, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					setProgressVisibility(false);
					// Only a 404 on a first load shows the no-data view; any other error just
					// hides the progress bar and keeps the current list.
					if (error.networkResponse != null && error.networkResponse.statusCode == 404) {
						if (!mIsAdding) { // 페이지 추가 로딩이 아니면..
							setNoData(true, R.drawable.history_default_img, getResources().getString(R.string.str_no_history));
						}
					}
					srl.setRefreshing(false);
					// mOffset was not advanced, so the next scroll to the end asks for the same
					// offset again.
					mIsAdding = false;
				}
			}));
		} catch (Exception e) {
			// Any exception thrown while building or queuing the request is shown as a message
			// instead of being thrown further.
			ApplicationClass.onShowMessage(e.toString());
		}
	}
	
	/**
	 * 	No data 화면 셋팅
	 *
	 * @param isVisible           : 노출 여부
	 * @param resourceDrawable    : 이미지 리소스
	 * @param strMsg              : 스트링 메시지
	 */
	private void setNoData(boolean isVisible, int resourceDrawable, String strMsg) {
		if (isVisible) {
			recycleViewFMRcodeList.setVisibility(View.INVISIBLE);
			lloViewNoDataDefault.setVisibility(View.VISIBLE);
			// The image is set as a background, not as the ImageView's source drawable.
			ivViewNoData.setBackgroundResource(resourceDrawable);
			tvViewNoData.setText(strMsg);
		} else {
			recycleViewFMRcodeList.setVisibility(View.VISIBLE);
			lloViewNoDataDefault.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Stores the tab index in the arguments so it survives fragment recreation.
	 */
	public static Fragment_RealCoupon_History newInstance(int pageNum) {
		Bundle args = new Bundle();
		args.putInt(KEY_PAGE_NUM, pageNum);
		Fragment_RealCoupon_History fragment = new Fragment_RealCoupon_History();
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * 	- 리로드 데이터
	 */
	public void onReloadData() {
		// getDataList resets the offset, page and adapter itself for tabs 0 and 1.
		mOffset = 0;
		mRealCouponHistoryAdapter.clear();
		getDataList();
	}
	
}
