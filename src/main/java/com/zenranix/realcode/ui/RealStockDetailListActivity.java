/*
 * Shows, as swipeable pages, the stock entries the server returns for one unit size. Each page
 * gets a unit-specific background and a formatted license line, and a row of dots marks the
 * current page. onCreate reads the unit from the intent and, if a stored point ID exists, posts a
 * request with it. A code-200 reply goes to mHandler as message 102, which stores the list in
 * priceList and then builds the pager and the dots, both sized from that list. Any other code or a
 * network error only shows a toast and leaves the screen empty.
 */
package com.zenranix.realcode.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.R;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.REALSTOCK_PRICE_LIST_RESPONSE;
import com.zenranix.realcode.response.data.REALSTOCK_PRICE_LIST_DATA;
import com.zenranix.realcode.rest.POST;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class RealStockDetailListActivity extends Activity {

    /**
     * Page index the pager opens on, so the first entry of the list is shown first.
     */
    private static final int VIEWPAGER_SET_CURRENT_ITEM = 0;

    /**
     * Created and started in onCreate, and cancelled and stopped in onDestroy.
     */
    private RequestQueue mVolleyQueue;
    /**
     * Null until the first successful response; the adapter, page listener and indicator all read
     * it, so none of them may run before message 102 is handled.
     */
    private ArrayList<REALSTOCK_PRICE_LIST_DATA> priceList;
    private ProgressDialog mProgressDialog;
    private Context mContext;
    /**
     * Groups digits by thousands, e.g. 1234567 becomes "1,234,567"; the "###,###" pattern below
     * yields the same grouping.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#,###");
    private DecimalFormat int_decimalFormat = new DecimalFormat("###,###");

    /**
     * Unit size from the "unit" intent extra (1 when absent). It picks each page's background and
     * license prefix and is sent with the price-list request.
     */
    private int mUnit;

    LinearLayout mIndicatorView;
    /**
     * One dot per entry of priceList, built in InitIndicator; index i marks pager page i.
     */
    private ImageView[] mIndexIndicator;
    ViewPager mViewPager;


    /**
     * Installs an adapter with one page per priceList entry, plus a listener that moves the focus
     * dot. It is called again for each successful response, so any previous adapter and listener
     * are replaced.
     */
    void setViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.vp_main); // ViewPager 생성
        mViewPager.setAdapter(new PagerAdapter() {

            private LayoutInflater inflater;

            @Override
            public int getCount() {   //리스트의 갯수를 가져오기
                // Page count follows the list stored by the handler; it throws if priceList is
                // still null.
                return priceList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object returned by instantiateItem is the inflated view itself, so
                // identity is the match.
                return view == object;
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Fetched per page from the activity context; the adapter keeps only the last one.
                inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                View v = inflater.inflate(R.layout.pager_realstock_price_list_pager, container, false);
                ImageView iv_background = (ImageView) v.findViewById(R.id.iv_background);

                // Default prefix when mUnit is not one of the nine listed sizes; such a page keeps
                // the layout's own background.
                String licenst_type = "가";
                // Each known unit maps to a background and a one-character prefix, e.g. 100 gives
                // realstock_100unit_bg and "바", and 10000 gives "가".
                switch (mUnit){
                    case 1 : iv_background.setImageResource(R.drawable.realstock_1unit_bg);  licenst_type =  "자"; break;
                    case 20 : iv_background.setImageResource(R.drawable.realstock_20unit_bg);  licenst_type =  "사"; break;
                    case 10 : iv_background.setImageResource(R.drawable.realstock_10unit_bg);  licenst_type =  "아"; break;
                    case 100 :iv_background.setImageResource(R.drawable.realstock_100unit_bg);  licenst_type =  "바"; break;
                    case 200 : iv_background.setImageResource(R.drawable.realstock_200unit_bg);  licenst_type =  "마"; break;
                    case 1000 : iv_background.setImageResource(R.drawable.realstock_1000unit_bg);  licenst_type =  "라"; break;
                    case 2000 : iv_background.setImageResource(R.drawable.realstock_2000unit_bg);  licenst_type =  "다"; break;
                    case 6000 : iv_background.setImageResource(R.drawable.realstock_6000unit_bg);  licenst_type =  "나"; break;
                    case 10000 : iv_background.setImageResource(R.drawable.realstock_10000unit_bg);  licenst_type =  "가"; break;
                }

                TextView tv_license = (TextView) v.findViewById(R.id.realstock_tv_license);
                // The license is zero-padded to eight digits, e.g. unit 100 with license 1234
                // gives "바 第 00001234 號".
                tv_license.setText(licenst_type + " 第 " + String.format("%08d", priceList.get(position).license) +" 號");

                // PagerAdapter leaves adding the page to the container to the adapter; destroyItem
                // below removes the same view.
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });

        // With a fresh adapter already at page 0, this keeps the first page and fires no selection
        // change.
        mViewPager.setCurrentItem(VIEWPAGER_SET_CURRENT_ITEM);    //첫번째 보여질 페이지번호
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Walks priceList but indexes mIndexIndicator, so both must come from the same
                // list; the dot at the selected position gets the focus image and all others the
                // default.
                for (int i = 0; i < priceList.size(); i++) {
                    if (i == position) {
                        mIndexIndicator[i].setImageResource(R.drawable.ellipse_focus);
                    } else {
                        mIndexIndicator[i].setImageResource(R.drawable.ellipse_default);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reloads the price list for the stored point ID. It is reached from onCreate, from message
     * 101 and from a RESULT_OK return for request 3000.
     */
    void ShowStatusLayout(){
        getStockPriceList(SharedPreferenceManager.getInstance().getRealPointID());
    }

    /**
     * Builds one dot per list entry in the ag_indicator row, with the first dot focused to match
     * page 0.
     */
    void InitIndicator() {
        mIndicatorView = (LinearLayout) findViewById(R.id.ag_indicator);
        // Sized from the current priceList, matching the pager's count from setViewPager.
        mIndexIndicator = new ImageView[priceList.size()];

        try {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // All dots share one params object, so each gets the same 2-pixel left gap and
            // wrap-content size.
            params.leftMargin = 2;
            for (int i = 0; i < priceList.size(); i++) {
                mIndexIndicator[i] = new ImageView(mContext);
                mIndexIndicator[i].setScaleType(ImageView.ScaleType.FIT_XY);
                // Drawn at 70% of full size; scaling changes only how the dot is drawn, not the
                // space it takes in the row.
                mIndexIndicator[i].setScaleX((float) 0.7);
                mIndexIndicator[i].setScaleY((float) 0.7);

                if (i == 0) {
                    mIndexIndicator[i].setImageResource(R.drawable.ellipse_focus);
                } else {
                    mIndexIndicator[i].setImageResource(R.drawable.ellipse_default);
                }
                mIndexIndicator[i].setPadding(10, 10, 10, 5);
                mIndicatorView.addView(mIndexIndicator[i], params);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts the email and mUnit to getStockPriceList. Only code 200 moves on to building the
     * screen; any other code or a Volley error shows a Korean toast and leaves priceList
     * unchanged.
     */
    void getStockPriceList(String email) {
        mVolleyQueue.add(new RealcodeRequest<REALSTOCK_PRICE_LIST_RESPONSE>(Request.Method.POST,
                Constants.server("https://203.0.113.10") + "/api/Point/getStockPriceList",
                POST.RealStockPriceList(email, mUnit),
                REALSTOCK_PRICE_LIST_RESPONSE.class,
                new Response.Listener<REALSTOCK_PRICE_LIST_RESPONSE>() {
                    @Override
                    public void onResponse(REALSTOCK_PRICE_LIST_RESPONSE response) {
                        // Prints the whole response object to standard output on every reply.
                        System.out.println("debug : "+response);
                        if (response.code == 200) {
                            // Hands the response to mHandler as message 102 rather than building
                            // the views in this callback; the handler does the UI work.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 102;
                            msg.obj = response;
                            mHandler.sendMessage(msg);
                        } else {
                            Toast.makeText(getApplicationContext(), "주식정보를 가져오지 못했습니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getApplicationContext(), "잠시후 다시 시도하세요.", Toast.LENGTH_SHORT).show();
                    }
                }
        ));
    }


    /**
     * Only request code 3000 is handled; with RESULT_OK it fetches the list again, and any other
     * code or result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 3000:
                if (resultCode == RESULT_OK) {
                    ShowStatusLayout();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realstock_detail_list);
        ButterKnife.bind(this);
        mContext = this;

        Utils.setStatusBarColor(this, R.color.realpoint_color);

        mVolleyQueue = Volley.newRequestQueue(this);
        mVolleyQueue.start();

        findViewById(R.id.realstock_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Defaults to 1, which selects the 1-unit background and prefix.
        mUnit = getIntent().getIntExtra("unit", 1);
        String pid = SharedPreferenceManager.getInstance().getRealPointID();
        // An empty stored ID skips the request and hides the status area, so the pager stays
        // without an adapter.
        if (pid.length() > 0) {
            ShowStatusLayout();
        } else {
            findViewById(R.id.ll_realstock_status).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels every pending request (the filter accepts all) before stopping the queue, so no
        // reply is delivered after the activity is gone.
        if (mVolleyQueue != null) {
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mVolleyQueue.stop();
        }
        super.onDestroy();
    }

    /**
     * Created with the no-argument Handler constructor, so it is tied to the looper of the thread
     * that creates the activity and runs messages there.
     */
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message 101 triggers a fresh request, the same as ShowStatusLayout.
                case 101:
                    ShowStatusLayout();
                    break;
                case 102:
                    REALSTOCK_PRICE_LIST_RESPONSE response = (REALSTOCK_PRICE_LIST_RESPONSE) msg.obj;
                    // priceList must be set before the next two calls, since both are sized from
                    // it. setViewPager runs before InitIndicator, and page-change callbacks read
                    // the dot array InitIndicator fills.
                    priceList = response.list;
                    setViewPager();
                    InitIndicator();
                    break;
            }
        }
    };
}
