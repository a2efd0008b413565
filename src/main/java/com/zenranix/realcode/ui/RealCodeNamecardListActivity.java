/*
 * Shows a two-page ViewPager of name-card lists, page 0 for history and page 1 for bookmarks, each
 * page a Fragment_NAMECARD_RCode built with its index. selectedTab keeps the tab header views in
 * step with the pager and is called from header taps and from the page-change listener; each page
 * change also asks that page's fragment to reload. The activity owns one Volley queue for its
 * lifetime: InsertHistory adds to it, and onDestroy cancels all pending work and stops it.
 * PlusCodeImageClick opens the detail screen for a card and then posts a history record for its
 * qrkey.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;
import com.zenranix.realcode.Constants;
import com.zenranix.realcode.ApplicationClass;
import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.fragment.Fragment_NAMECARD_RCode;
import com.zenranix.realcode.preference.SharedPreferenceManager;
import com.zenranix.realcode.response.RESPONSE;
import com.zenranix.realcode.response.data.NAMECARD_DATA;
import com.zenranix.realcode.rest.RealcodeRequest;
import com.zenranix.realcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RealCodeNamecardListActivity extends BaseActivity {

    /** 명함 이력 탭 */
    private static final int NAMECARD_HISTORY = 0;
    /** 명함 즐겨찾기 탭 */
    private static final int NAMECARD_BOOKMARK = 1;

    private static final String TAG = RealCodeNamecardListActivity.class.getSimpleName();

    @BindView(R.id.viewPagerRcodeList)
    ViewPager viewPagerRcodeList;
    @BindView(R.id.ivRealcodeListTabLog)
    ImageView ivRealcodeListTabLog;
    @BindView(R.id.tvRealcodeListTabLog)
    TextView tvRealcodeListTabLog;
    @BindView(R.id.lloRealcodeListTabLog)
    LinearLayout lloRealcodeListTabLog;
    @BindView(R.id.ivRealcodeListTabBookmark)
    ImageView ivRealcodeListTabBookmark;
    @BindView(R.id.tvRealcodeListTabBookmark)
    TextView tvRealcodeListTabBookmark;
    @BindView(R.id.lloRealcodeListTabBookmark)
    LinearLayout lloRealcodeListTabBookmark;

    private Context mContext;
    /**
     * Created in onCreate and stopped in onDestroy, so requests from InsertHistory are cancelled
     * once this screen is destroyed.
     */
    private RequestQueue mVolleyQueue;

    private MainViewPagerAdapter mMainViewPagerAdapter;

    /**
     * List order fixes the page indexes: the first entry is page 0 (NAMECARD_HISTORY), the second
     * page 1 (NAMECARD_BOOKMARK), and the adapter's count is the list size, so two pages.
     */
    private List<PagerItem> mTabs = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namecard_list);
        ButterKnife.bind(this);
        Utils.setStatusBarColor(this, R.color.base_color);

        showTitleBar(true);
        setTitle(getResources().getString(R.string.app_name));
        setTitleLeftButton(R.drawable.nav_back, this);

        mContext = this;

        mVolleyQueue = Volley.newRequestQueue(mContext);

        mTabs.add(new PagerItem(mContext.getText(R.string.str_list_recently).toString()));
        mTabs.add(new PagerItem(mContext.getText(R.string.BookMark).toString()));
        mMainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        viewPagerRcodeList.setAdapter(mMainViewPagerAdapter);
        // With two pages, a limit of one keeps the neighbour of the current page alive, so both
        // fragments stay instantiated.
        viewPagerRcodeList.setOffscreenPageLimit(1);
        // An optional "SELECT_TAB" int chooses the starting page; a value other than 0 or 1 leaves
        // the header unhighlighted, since selectedTab ignores it.
        if(getIntent().hasExtra("SELECT_TAB")){
            viewPagerRcodeList.setCurrentItem(getIntent().getExtras().getInt("SELECT_TAB"));
            selectedTab(getIntent().getExtras().getInt("SELECT_TAB"));
        }else{
            viewPagerRcodeList.setCurrentItem(NAMECARD_HISTORY);
            selectedTab(NAMECARD_HISTORY);
        }
        // Registered after the initial setCurrentItem, so choosing the starting page does not fire
        // onPageSelected; that is why the header is set explicitly above and no reload runs at
        // startup.
        viewPagerRcodeList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                selectedTab(position);
                // The fragment reference comes from PagerItem, filled when the adapter
                // instantiates that page; this runs on swipes and header taps alike, since both
                // end in a page change.
                mTabs.get(position).getFragmentRCode().onReloadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A filter that accepts every request cancels all queued and running requests; stop then
        // shuts down the queue created in onCreate.
        if (mVolleyQueue != null) {
            mVolleyQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            mVolleyQueue.stop();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTitleLeft:
                finish();
                break;
            case R.id.btnTitleRight:
                finish();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.lloRealcodeListTabLog, R.id.lloRealcodeListTabBookmark})
    void onClickTab(View v) {
        switch (v.getId()) {
            case R.id.lloRealcodeListTabLog:
                // Tapping the header of the page already shown does nothing; otherwise the header
                // is highlighted at once, and the smooth scroll then fires onPageSelected, which
                // highlights again and reloads that page.
                if (NAMECARD_HISTORY != viewPagerRcodeList.getCurrentItem()) {
                    selectedTab(NAMECARD_HISTORY);
                    viewPagerRcodeList.setCurrentItem(NAMECARD_HISTORY, true);
                }
                break;
            case R.id.lloRealcodeListTabBookmark:
                if (NAMECARD_BOOKMARK != viewPagerRcodeList.getCurrentItem()) {
                    selectedTab(NAMECARD_BOOKMARK);
                    viewPagerRcodeList.setCurrentItem(NAMECARD_BOOKMARK, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The selected tab's icon is marked selected and its label gets color33; the other tab gets
     * color22.
     */
    private void selectedTab(int position) {
        switch (position) {
            case NAMECARD_HISTORY:
                ivRealcodeListTabLog.setSelected(true);
                ivRealcodeListTabBookmark.setSelected(false);
                tvRealcodeListTabLog.setTextColor(ContextCompat.getColor(mContext, R.color.color33));
                tvRealcodeListTabBookmark.setTextColor(ContextCompat.getColor(mContext, R.color.color22));
                break;

            case NAMECARD_BOOKMARK:
                ivRealcodeListTabLog.setSelected(false);
                ivRealcodeListTabBookmark.setSelected(true);
                tvRealcodeListTabLog.setTextColor(ContextCompat.getColor(mContext, R.color.color22));
                tvRealcodeListTabBookmark.setTextColor(ContextCompat.getColor(mContext, R.color.color33));
                break;
            default:
                break;
        }
    }

    /**
     * Opens PlusShowNameCardActivity with the card as a Serializable extra under "namecard" and
     * request code 3003, then queues a history post for the card's qrkey right after the launch is
     * requested.
     */
    public void PlusCodeImageClick(NAMECARD_DATA response) {

        Intent intent = new Intent(mContext, PlusShowNameCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("namecard", response);
        intent.putExtras(bundle);
        startActivityForResult(intent,3003);

        InsertHistory(response.qrkey);
    }

    /**
     * Sends a POST whose JSON body carries the stored user id and the given qrkey. A successful
     * reply is not read; a network or server error goes to ApplicationClass.onNetworkErrorMessage,
     * and an exception thrown while building or queueing the request is caught with no message.
     */
    public void InsertHistory(String qrkey) {

        JsonObject jsContent = new JsonObject();
        jsContent.addProperty("userid", SharedPreferenceManager.getInstance().getID());
        jsContent.addProperty("qrkey", qrkey);

        try{
            RealcodeRequest<RESPONSE> request = new RealcodeRequest<>(
                    Request.Method.POST,
                    Constants.server("https://app-backend.example") + "/admin/plusnamecard_m/post_h",
                    jsContent,
                    RESPONSE.class,
                    new Response.Listener<RESPONSE>() {
                        @Override
                        public void onResponse(RESPONSE response) {

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ApplicationClass.onNetworkErrorMessage(error);
                }
            }
            );
            mVolleyQueue.add(request);

        }catch (Exception ignored){}


    }

    private class MainViewPagerAdapter extends FragmentPagerAdapter {
        public MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // createFragment also stores the new fragment in its PagerItem, so the page-change
            // listener can reach it.
            return mTabs.get(position).createFragment(position);
        }

        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabs.get(position).getTitle();
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A fragment the manager restores comes back here without getItem, so it is recorded
            // here as well.
            Object fragment = super.instantiateItem(container, position);
            // The cast holds because every page fragment, restored or new, was first made by
            // createFragment.
            mTabs.get(position).mFragmentRCode = (Fragment_NAMECARD_RCode) fragment;
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

    /**
     * Pairs a tab title with the latest fragment for that page; mFragmentRCode is written by
     * createFragment and by the adapter's instantiateItem, and is null until the page is first
     * instantiated.
     */
    private class PagerItem {
        private final CharSequence mTitle;
        private Fragment_NAMECARD_RCode mFragmentRCode;

        PagerItem(CharSequence title) {
            mTitle = title;
        }

        Fragment createFragment(int position) {
            mFragmentRCode = Fragment_NAMECARD_RCode.newInstance(position);
            return mFragmentRCode;
        }

        CharSequence getTitle() {
            return mTitle;
        }

        public Fragment_NAMECARD_RCode getFragmentRCode() {
            return mFragmentRCode;
        }
    }
}
