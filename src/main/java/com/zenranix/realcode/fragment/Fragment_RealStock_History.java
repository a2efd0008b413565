/*
 * Shows a paged list of stock history entries for one tab (all, in or out), fetched by POST
 * through a Volley queue and added to a RealStockHistoryAdapter. The tab index comes from the
 * argument bundle built by newInstance, and it picks the type string sent with every request.
 * getDataList resets the offset and page and clears the adapter before it asks for the first page.
 * Scrolling to the end calls addData, which asks for the next page at the current offset without
 * clearing. mIsAdding is shared by the scroll listener and the response callbacks: it blocks
 * overlapping page requests and keeps an empty later page from showing the no-data view.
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
import com.zenranix.realcode.adapter.RealStockHistoryAdapter;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.REALSTOCK_HISTORY_RESPONSE;
import com.zenranix.realcode.response.data.REALSTOCK_HISTORY_DATA;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.DividerItemDecoration;

public class Fragment_RealStock_History extends Fragment
{
	private Context mContext;
	/**
	 * Bundle key under which newInstance stores the tab index that onViewCreated reads back.
	 */
	private static final String KEY_PAGE_NUM = "PAGE_NUM";
	/**
	 * Page size, sent as the limit of every request and used to compute the next offset: after two
	 * pages the offset is 2 * 10 = 20.
	 */
	private static final int LIMIT_CONTENT_NUM = 10;


	/**
	 * Tab indexes matched against mTabPageIndex; each one maps to the type string "all", "in" or
	 * "out" in the request.
	 */
	private static final int REALSTOCK_HISTORY_ALL = 0;
	private static final int REALSTOCK_HISTORY_IN = 1;
	private static final int REALSTOCK_HISTORY_OUT = 2;
	private int mTabPageIndex = REALSTOCK_HISTORY_ALL;


	private RequestQueue mVolleyQueue = null;
	/**
	 * Offset of the next page to request; a successful non-empty response sets it to mPage *
	 * LIMIT_CONTENT_NUM, and getDataList sets it back to 0.
	 */
	private int mOffset = 0;
	private int mPage = 0;
	/**
	 * True while a next-page request is in flight; both the response and the error callback clear
	 * it.
	 */
	private boolean mIsAdding = false;
	private RealStockHistoryAdapter mRealStockHistoryAdapter;
	private LinearLayoutManager linearLayoutManager;

	@BindView(R.id.srl) SwipeRefreshLayout srl = null;
	@BindView(R.id.ivViewNoData) ImageView ivViewNoData = null;
	@BindView(R.id.tvViewNoData) TextView tvViewNoData = null;
	@BindView(R.id.lloViewNoDataDefault) LinearLayout lloViewNoDataDefault = null;
	@BindView(R.id.progressView) ProgressBar progressView = null;
	@BindView(R.id.rvFMRcodeList) RecyclerView recycleViewFMRcodeList = null;

	/**
	 * Creates the fragment for one tab; pageNum should be one of the REALSTOCK_HISTORY_* values,
	 * because for any other index getDataList and addData send no request.
	 */
	public static Fragment_RealStock_History newInstance(int pageNum)
	{
		Bundle args = new Bundle();
		args.putInt(KEY_PAGE_NUM, pageNum);
		Fragment_RealStock_History fragment = new Fragment_RealStock_History();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		mContext = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The queue is created before any view exists and is stopped in onDestroy, so it lasts for
		// the fragment's whole life, across view recreation.
		mVolleyQueue = Volley.newRequestQueue(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_realstock_history, null);
		// Fills the @BindView fields from the inflated view; they must be bound before
		// onViewCreated uses them.
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// Without arguments the index stays REALSTOCK_HISTORY_ALL.
		if(getArguments() != null) mTabPageIndex = getArguments().getInt(KEY_PAGE_NUM);
		linearLayoutManager = new LinearLayoutManager(mContext);
		recycleViewFMRcodeList.setNestedScrollingEnabled(true);
		recycleViewFMRcodeList.setHasFixedSize(true);
		recycleViewFMRcodeList.setLayoutManager(linearLayoutManager);
		recycleViewFMRcodeList.addOnScrollListener(onScrollListener);
		recycleViewFMRcodeList.addItemDecoration(new DividerItemDecoration(mContext, R.drawable.line_view_divider));

		// The adapter survives view recreation, so a new view reuses the same instance, which
		// getDataList then clears.
		if(mRealStockHistoryAdapter == null)
		{
			mRealStockHistoryAdapter = new RealStockHistoryAdapter(mContext, onItemClickListener);
		}
		recycleViewFMRcodeList.setAdapter(mRealStockHistoryAdapter);
		srl.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(mContext, R.color.color_99ffffff));
		// Pull-to-refresh reloads from the first page; both response callbacks stop the refresh
		// spinner.
		srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override public void onRefresh()
			{
				getDataList();
			}
		});
		// The first page is loaded each time a view is created.
		getDataList();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		if(mVolleyQueue != null)
		{
			// The filter accepts every request, so all pending requests on this queue are
			// cancelled before the queue stops.
			mVolleyQueue.cancelAll(new RequestQueue.RequestFilter()
			{
				public boolean apply(Request<?> request)
				{
					return true;
				}
			});
			mVolleyQueue.stop();
		}
		// progressView may already be null here; setProgressVisibility checks for that.
		setProgressVisibility(false);
	}

	/**
	 * Restarts the tab's list: it resets offset and page, empties the adapter and refreshes the
	 * list, then asks for the first page with the tab's type.
	 */
	private void getDataList()
	{
		setProgressVisibility(true);
		switch(mTabPageIndex)
		{
			case REALSTOCK_HISTORY_ALL:
				mOffset = 0;
				mPage = 0;
				mRealStockHistoryAdapter.clear();
				mRealStockHistoryAdapter.notifyDataSetChanged();
				getRealStockHistoryList("all");
				break;
			case REALSTOCK_HISTORY_IN:
				mOffset = 0;
				mPage = 0;
				mRealStockHistoryAdapter.clear();
				mRealStockHistoryAdapter.notifyDataSetChanged();
				getRealStockHistoryList("in");
				break;
			case REALSTOCK_HISTORY_OUT:
				mOffset = 0;
				mPage = 0;
				mRealStockHistoryAdapter.clear();
				mRealStockHistoryAdapter.notifyDataSetChanged();
				getRealStockHistoryList("out");
				break;
		}

	}

	/**
	 * Hides with INVISIBLE, so the bar keeps its layout space; the null check covers calls made
	 * after the views are unbound.
	 */
	private void setProgressVisibility(boolean isVisible)
	{
		if(progressView != null)
		{
			if(isVisible)
			{
				progressView.setVisibility(View.VISIBLE);
			}
			else
			{
				progressView.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Asks for the next page without resetting the offset or clearing the adapter, so the new rows
	 * are added after the existing ones.
	 */
	private void addData()
	{
		mIsAdding = true;
		setProgressVisibility(true);

		switch(mTabPageIndex)
		{
			case REALSTOCK_HISTORY_ALL:
				getRealStockHistoryList("all");
				break;
			case REALSTOCK_HISTORY_IN:
				getRealStockHistoryList("in");
				break;
			case REALSTOCK_HISTORY_OUT:
				getRealStockHistoryList("out");
				break;
		}
	}

	/**
	 * Posts the wallet from SharedPreferenceManager, the current mOffset, LIMIT_CONTENT_NUM and
	 * _type, and parses the reply as REALSTOCK_HISTORY_RESPONSE; an exception while building or
	 * queueing the request is shown through ApplicationClass.onShowMessage.
	 */
	private void getRealStockHistoryList(final String _type)
	{
		try
		{
			mVolleyQueue.add(new RealcodeRequest<REALSTOCK_HISTORY_RESPONSE>(Request.Method.POST, Constants.server("https://203.0.113.10") + "/api/Point/getStockHistory",
					POST.RealPoint_history(SharedPreferenceManager.getInstance().getRealPointWallet(), mOffset, LIMIT_CONTENT_NUM, _type),
					REALSTOCK_HISTORY_RESPONSE.class,
					new Response.Listener<REALSTOCK_HISTORY_RESPONSE>()
					{
						@Override public void onResponse(REALSTOCK_HISTORY_RESPONSE response)
						{
							setProgressVisibility(false);
							srl.setRefreshing(false);
							// An empty first page shows the no-data view; an empty later page goes
							// to the else branch, adds nothing and still advances the page.
							if(response.list.size() == 0 && !mIsAdding)
							{
								setNoData(true, R.drawable.history_default_img, getResources().getString(R.string.str_no_history));
							}
							else
							{
								for(int i = 0; i < response.list.size(); i++)
								{
									mRealStockHistoryAdapter.add(response.list.get(i));
								}

								mRealStockHistoryAdapter.notifyDataSetChanged();
								// Paging advances only here: after the first page mPage is 1 and
								// mOffset is 10, after the second they are 2 and 20.
								mPage++;
								mOffset = mPage * LIMIT_CONTENT_NUM;
								// Clearing the flag lets the scroll listener fetch further pages.
								mIsAdding = false;
								recycleViewFMRcodeList.setVisibility(View.VISIBLE);
								lloViewNoDataDefault.setVisibility(View.INVISIBLE);

							}
						}
					},
					new Response.ErrorListener()
					{
						@Override
						public void onErrorResponse(VolleyError error)
						{
							setProgressVisibility(false);
							// Only a 404 on a first load switches to the no-data view; other
							// errors, and errors during a next-page load, leave the list as it is.
							if(error.networkResponse != null && error.networkResponse.statusCode == 404 && !mIsAdding)
							{
								setNoData(true, R.drawable.history_default_img, getResources().getString(R.string.str_no_history));
							}
							srl.setRefreshing(false);
							// Cleared on every error so that the next scroll to the end can try
							// again.
							mIsAdding = false;
						}
					}));

		}
		catch(Exception e)
		{
			ApplicationClass.onShowMessage(e.toString());
		}
	}

	/**
	 * Switches between the list and the placeholder; the drawable and the message are applied only
	 * when the placeholder is shown.
	 */
	private void setNoData(boolean isVisible, int resourceDrawable, String strMsg)
	{


		if(isVisible)
		{
			recycleViewFMRcodeList.setVisibility(View.INVISIBLE);
			lloViewNoDataDefault.setVisibility(View.VISIBLE);
			ivViewNoData.setBackgroundResource(resourceDrawable);
			tvViewNoData.setText(strMsg);
		}
		else
		{
			recycleViewFMRcodeList.setVisibility(View.VISIBLE);
			lloViewNoDataDefault.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Public entry point for reloading the tab from the first page; getDataList also resets the
	 * page and clears the adapter.
	 */
	public void onReloadData()
	{
		mOffset = 0;
		mRealStockHistoryAdapter.clear();
		getDataList();
	}

	/**
	 * Given to the adapter in onViewCreated to receive row clicks together with the clicked
	 * REALSTOCK_HISTORY_DATA.
	 */
	private RealStockHistoryAdapter.OnItemClickListener onItemClickListener = new RealStockHistoryAdapter.OnItemClickListener()
	{
		@Override
		public void onItemClick(View view, int position, final REALSTOCK_HISTORY_DATA response)
		{

			switch(mTabPageIndex)
			{
				case REALSTOCK_HISTORY_ALL:

					break;
				case REALSTOCK_HISTORY_IN:

					break;
				case REALSTOCK_HISTORY_OUT:
					break;
			}
		}
	};




	/**
	 * onScrolled records whether the end of the list is on screen; onScrollStateChanged loads the
	 * next page only when scrolling stops there and no load is running.
	 */
	private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener()
	{
		private int firstVisibleItemPosition = 0;
		private int lastVisibleItemPosition = 0;
		private int totalItemCount = 0;
		private int childCount = 0;
		private boolean lastitemVisibleFlag = false;

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState)
		{
			super.onScrollStateChanged(recyclerView, newState);
			if(newState == RecyclerView.SCROLL_STATE_IDLE && lastitemVisibleFlag && !mIsAdding)
			{
				setProgressVisibility(true);
				mIsAdding = true;
				addData();
			}
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy)
		{
			super.onScrolled(recyclerView, dx, dy);
			firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
			lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
			childCount = linearLayoutManager.getChildCount();
			totalItemCount = linearLayoutManager.getItemCount();
			// Example: first visible item 5, 5 children and 10 items give 5 + 5 >= 10, so the end
			// counts as reached; the totalItemCount check keeps an empty list from starting a
			// load.
			lastitemVisibleFlag = (totalItemCount > 0) && (firstVisibleItemPosition + childCount >= totalItemCount);
		}
	};
}
