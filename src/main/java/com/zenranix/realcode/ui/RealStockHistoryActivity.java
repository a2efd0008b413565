/*
 * Shows a three-tab history screen ("전체", "매수", "매도"): a pager of three history fragments built
 * from index 0, 1 or 2, with a row of tab images and labels kept in step with the current page.
 * mTabs is the shared list: the adapter creates fragments through it, records each instantiated
 * fragment back into it, and the page listener reads that fragment to reload its data. Tapping a
 * tab selects it and moves the pager, which then fires the same page listener. All three pages
 * stay alive through the offscreen limit, so the recorded fragments stay attached while the user
 * switches tabs.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.zenranix.realcode.R;
import com.zenranix.realcode.fragment.Fragment_RealStock_History;
import com.zenranix.realcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RealStockHistoryActivity extends AppCompatActivity {
    /**
     * Tab indices equal pager positions and the order items are added to mTabs; each index is also
     * passed to Fragment_RealStock_History.newInstance.
     */
    private static final int REALSTOCK_HISTORY_ALL = 0;
    private static final int REALSTOCK_HISTORY_IN = 1;
    private static final int REALSTOCK_HISTORY_OUT = 2;

    /**
     * Created in onCreate; onDestroy cancels every queued request and stops it.
     */
    private RequestQueue mVolleyQueue;
    private Context mContext;

    @BindView(R.id.rp_list_img_all)
    ImageView img_all;
    @BindView(R.id.rp_list_img_in)
    ImageView img_in;
    @BindView(R.id.rp_list_img_out)
    ImageView img_out;

    @BindView(R.id.rp_list_tv_all)
    TextView tv_all;
    @BindView(R.id.rp_list_tv_in)
    TextView tv_in;
    @BindView(R.id.rp_list_tv_out)
    TextView tv_out;
    @BindView(R.id.viewPagerRcodeList)
    ViewPager viewPagerRcodeList;
    private MainViewPagerAdapter mMainViewPagerAdapter;
    /**
     * One PagerItem per tab, in tab-index order; the adapter's count and titles come from this
     * list, so it must be filled before the adapter is set.
     */
    private List<PagerItem> mTabs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realstock_history);
        ButterKnife.bind(this);
        Utils.setStatusBarColor(this, R.color.realpoint_color);
        mContext = this;

        mVolleyQueue = Volley.newRequestQueue(mContext);

        // Added in the order ALL, IN, OUT so that list positions match the three constants.
        mTabs.add(new PagerItem("전체"));
        mTabs.add(new PagerItem("매수"));
        mTabs.add(new PagerItem("매도"));
        mMainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());

        viewPagerRcodeList.setAdapter(mMainViewPagerAdapter);
        // With three pages, a limit of 2 keeps every page alive, so a fragment recorded in mTabs
        // is not destroyed when the user moves two tabs away.
        viewPagerRcodeList.setOffscreenPageLimit(2);
        viewPagerRcodeList.setCurrentItem(REALSTOCK_HISTORY_ALL);
        // Marks the first tab directly, because setting position 0 on a fresh pager fires no
        // page-selected callback.
        selectedTab(REALSTOCK_HISTORY_ALL);

        viewPagerRcodeList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab taps both end here, so tab styling always follows the page
                // actually shown.
                selectedTab(position);
                // Uses the fragment recorded by instantiateItem to reload the newly shown page's
                // data.
                mTabs.get(position).getFragmentRCode().onReloadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    protected void onDestroy() {
        // Pending requests are cancelled with an accept-all filter and the queue is stopped, so no
        // callback arrives after destruction.
        super.onDestroy();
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

    /**
     * The back button finishes the activity. A tab row changes page only if it isn't already
     * current; tapping the current tab does nothing.
     */
    @OnClick({R.id.realpoint_status_btn_back, R.id.ll_realpoint_all, R.id.ll_realpoint_in, R.id.ll_realpoint_out})
    void onClickTab(View v) {
        switch (v.getId()) {
            case R.id.realpoint_status_btn_back:
                finish();
                break;
            case R.id.ll_realpoint_all:
                if (viewPagerRcodeList.getCurrentItem() != REALSTOCK_HISTORY_ALL) {
                    selectedTab(REALSTOCK_HISTORY_ALL);
                    // Styles the tab at once, then scrolls with animation; the resulting
                    // onPageSelected styles it again and reloads the fragment.
                    viewPagerRcodeList.setCurrentItem(REALSTOCK_HISTORY_ALL, true);
                }
                break;
            case R.id.ll_realpoint_in:
                if (REALSTOCK_HISTORY_IN != viewPagerRcodeList.getCurrentItem()) {
                    selectedTab(REALSTOCK_HISTORY_IN);
                    viewPagerRcodeList.setCurrentItem(REALSTOCK_HISTORY_IN, true);
                }
                break;
            case R.id.ll_realpoint_out:
                if (REALSTOCK_HISTORY_OUT != viewPagerRcodeList.getCurrentItem()) {
                    selectedTab(REALSTOCK_HISTORY_OUT);
                    viewPagerRcodeList.setCurrentItem(REALSTOCK_HISTORY_OUT, true);
                }
                break;
        }
    }

    /**
     * Sets exactly one of the three images selected and gives its label color33, while the other
     * two get color22. A value outside 0..2 changes nothing.
     */
    private void selectedTab(int tabNum) {
        switch (tabNum) {
            case REALSTOCK_HISTORY_ALL:
                img_all.setSelected(true);
                tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.color33));

                img_in.setSelected(false);
                tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.color22));

                img_out.setSelected(false);
                tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.color22));
                break;
            case REALSTOCK_HISTORY_IN:
                img_all.setSelected(false);
                tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.color22));

                img_out.setSelected(false);
                tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.color22));

                img_in.setSelected(true);
                tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.color33));
                break;
            case REALSTOCK_HISTORY_OUT:
                img_all.setSelected(false);
                tv_all.setTextColor(ContextCompat.getColor(mContext, R.color.color22));

                img_in.setSelected(false);
                tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.color22));

                img_out.setSelected(true);
                tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.color33));
                break;
        }
    }

    /**
     * Fragment pager whose pages come from mTabs. FragmentPagerAdapter keeps fragments it has
     * created in the fragment manager and calls getItem only for a position with no stored
     * fragment.
     */
    private class MainViewPagerAdapter extends FragmentPagerAdapter {
        public MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Creates the fragment through the PagerItem, which also records it so the page
            // listener can reach it.
            return mTabs.get(i).createFragment(i);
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
            // The cast requires every page in this pager to be a Fragment_RealStock_History.
            mTabs.get(position).mFragmentRCode = (Fragment_RealStock_History) fragment;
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
     * Pairs a tab title with the fragment last created or restored for that tab; the fragment
     * field is null until the adapter fills it.
     */
    private class PagerItem {
        private final CharSequence mTitle;
        /**
         * Written both by createFragment and by the adapter's instantiateItem, so it ends up as
         * the instance the pager actually shows.
         */
        private Fragment_RealStock_History mFragmentRCode;

        PagerItem(CharSequence title) {
            mTitle = title;
        }

        /**
         * The tab index i becomes the fragment's argument, so index 0, 1 or 2 decides which
         * history that fragment lists.
         */
        Fragment createFragment(int i) {
            mFragmentRCode = Fragment_RealStock_History.newInstance(i);
            return mFragmentRCode;
        }

        CharSequence getTitle() {
            return mTitle;
        }

        public Fragment_RealStock_History getFragmentRCode() {
            return mFragmentRCode;
        }
    }
}
