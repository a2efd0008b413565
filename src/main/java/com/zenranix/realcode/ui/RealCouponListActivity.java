/*
 * Hosts a two-page ViewPager of Fragment_RealCoupon_History pages, each built with its page index,
 * and a pair of custom tab headers drawn with ImageView and TextView. The title list mTabs drives
 * the adapter's page count and titles and records each page's fragment. Tab taps and swipes both
 * go through selectedTab to recolour the headers. Every page change also asks that page's fragment
 * to reload its data.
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
import com.zenranix.realcode.fragment.Fragment_RealCoupon_History;
import com.zenranix.realcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class RealCouponListActivity extends AppCompatActivity {

    private static final String TAG = RealCouponListActivity.class.getSimpleName();

    @BindView(R.id.viewPagerRcodeList) ViewPager viewPagerRcodeList;
    private MainViewPagerAdapter mMainViewPagerAdapter;
    /**
     * Each entry's position equals its page index, which is also the value passed to
     * Fragment_RealCoupon_History.newInstance.
     */
    private List<PagerItem> mTabs = new ArrayList<>();
    @BindView(R.id.rp_list_img_in) ImageView img_in;
    @BindView(R.id.rp_list_tv_in) TextView tv_in;
    @BindView(R.id.rp_list_img_out) ImageView img_out;
    @BindView(R.id.rp_list_tv_out) TextView tv_out;

    /**
     * These constants are both page indexes and list positions, so they must follow the order in
     * which onCreate adds the PagerItems.
     */
    private static final int REALPOINT_HISTORY_NOTUSE = 0;
    private static final int REALPOINT_HISTORY_USE   = 1;

    private RequestQueue mVolleyQueue;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realcoupon_list);
        ButterKnife.bind(this);

        // The status bar takes this screen's colour before any page is shown.
        Utils.setStatusBarColor(this, R.color.realpoint_color);

        mContext = this;
        mVolleyQueue = Volley.newRequestQueue(mContext);

        // These are added before the adapter is attached, since getCount reads mTabs.size() as
        // soon as the pager asks for it.
        mTabs.add(new PagerItem("미사용"));
        mTabs.add(new PagerItem("사용"));

        mMainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        viewPagerRcodeList.setAdapter(mMainViewPagerAdapter);
        // A limit of 2 covers both pages, so both fragments are created and kept alive together.
        viewPagerRcodeList.setOffscreenPageLimit(2);
        viewPagerRcodeList.setCurrentItem(REALPOINT_HISTORY_NOTUSE);

        // selectedTab is called by hand because setCurrentItem to the page already showing, as on
        // first attach, does not fire onPageSelected, and the listener is not yet added.
        selectedTab(REALPOINT_HISTORY_NOTUSE);

        viewPagerRcodeList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
                selectedTab(position);
                // This relies on instantiateItem having recorded the fragment. With the offscreen
                // limit covering both pages, both are instantiated with the first layout.
                mTabs.get(position).getFragmentRCode().onReloadData();
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    protected void onDestroy() {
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
     * Taps on either tab header or on the back button come through here, dispatched by
     * ButterKnife's generated binding.
     */
    @OnClick({R.id.ll_realpoint_notuse, R.id.ll_realpoint_use, R.id.realpoint_status_btn_back})
    void onClickTab(View v) {
        switch (v.getId()) {
            case R.id.realpoint_status_btn_back:
                finish();
                break;
            case R.id.ll_realpoint_notuse:
                // Tapping the tab already shown does nothing, so no reload happens. Otherwise the
                // header is recoloured at once, and the smooth scroll later fires onPageSelected,
                // which recolours again and reloads that page's data.
                if (viewPagerRcodeList.getCurrentItem() != REALPOINT_HISTORY_NOTUSE) {
                    selectedTab(REALPOINT_HISTORY_NOTUSE);
                    viewPagerRcodeList.setCurrentItem(REALPOINT_HISTORY_NOTUSE, true);
                }
                break;
            case R.id.ll_realpoint_use:
                if (REALPOINT_HISTORY_USE != viewPagerRcodeList.getCurrentItem()) {
                    selectedTab(REALPOINT_HISTORY_USE);
                    viewPagerRcodeList.setCurrentItem(REALPOINT_HISTORY_USE, true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Selects one header image, sets it to color33, and sets the other header to color22. Any
     * index other than 0 or 1 leaves both headers unchanged.
     */
    private void selectedTab(int tabNum) {
        switch (tabNum) {
            case REALPOINT_HISTORY_NOTUSE :
                img_out.setSelected(false);
                tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.color22));
                img_in.setSelected(true);
                tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.color33));
                break;
            case REALPOINT_HISTORY_USE :
                img_in.setSelected(false);
                tv_in.setTextColor(ContextCompat.getColor(mContext, R.color.color22));
                img_out.setSelected(true);
                tv_out.setTextColor(ContextCompat.getColor(mContext, R.color.color33));
                break;
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem runs
     * only for a page that has no fragment stored there yet.
     */
    private class MainViewPagerAdapter extends FragmentPagerAdapter {

        public MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Creating the fragment also stores it in the PagerItem, so onPageSelected can reach
            // it.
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
            // The cast fails if the manager returns any other Fragment type at this position.
            mTabs.get(position).mFragmentRCode = (Fragment_RealCoupon_History) fragment;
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
     * Pairs a tab title with the fragment last created or restored for that page. The fragment
     * stays null until the adapter instantiates the page.
     */
    private class PagerItem {
        private final CharSequence mTitle;
        private Fragment_RealCoupon_History mFragmentRCode;

        PagerItem(CharSequence title) {
            mTitle = title;
        }

        /**
         * Uses the page position as the argument to newInstance, so page 0 and page 1 build their
         * fragments with different indexes.
         */
        Fragment createFragment(int position) {
            mFragmentRCode = Fragment_RealCoupon_History.newInstance(position);
            return mFragmentRCode;
        }

        CharSequence getTitle() {
            return mTitle;
        }

        public Fragment_RealCoupon_History getFragmentRCode() {
            return mFragmentRCode;
        }
    }
}
