/*
 * Shows two swipeable pages, a recent list and a bookmark list, each a Fragment_RCode in a
 * ViewPager with a custom two-tab header. The header is kept in sync from both directions: tab
 * clicks call selectedTab and move the pager, and swipes reach selectedTab through onPageSelected.
 * Each PagerItem holds a page title and the fragment the adapter created or restored for that
 * page, so a page change can reload that fragment. Both title buttons close the screen.
 * PlusCodeImageClick opens ContentViewActivity for a scanned item's key.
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

import com.zenranix.realcode.R;
import com.zenranix.realcode.base.BaseActivity;
import com.zenranix.realcode.fragment.Fragment_RCode;
import com.zenranix.realcode.response.SCANNER_RESPONSE;
import com.zenranix.realcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class PlusCodeListActivity extends BaseActivity {
    private static final String TAG = PlusCodeListActivity.class.getSimpleName();

    private Context mContext;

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

    @BindView(R.id.viewPagerRcodeList)
    ViewPager viewPagerRcodeList;

    /**
     * One entry per page, in page order; the index must match HISTORY_PLUSCODE and
     * BOOKMARK_PLUSCODE.
     */
    private List<PagerItem> mTabs = new ArrayList<>();
    private MainViewPagerAdapter mMainViewPagerAdapter;
    /**
     * Page indexes follow the order of the two mTabs.add calls below: recent first, bookmark
     * second.
     */
    private static final int HISTORY_PLUSCODE = 0;

    private static final int BOOKMARK_PLUSCODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pluscode_list);
        ButterKnife.bind(this);
        Utils.setStatusBarColor(this, R.color.base_color);
        // 상단 타이틀바 설정
        showTitleBar(true);
        setTitle(getResources().getString(R.string.app_name));
        setTitleLeftButton(R.drawable.nav_back, this);
        // With CAMERA_VIEW false the right button is hidden. With CAMERA_VIEW true it is neither
        // set nor hidden. Without the extra it shows the scan icon.
        if (getIntent().hasExtra("CAMERA_VIEW")) {
            if (!getIntent().getBooleanExtra("CAMERA_VIEW", true)) {
                setTitleRightButtonVisible(false);
            }
        } else {
            setTitleRightButton(R.drawable.nav_scan, this);
        }
        mContext = PlusCodeListActivity.this;
        mTabs.add(new PagerItem(mContext.getText(R.string.str_list_recently).toString()));
        mTabs.add(new PagerItem(mContext.getText(R.string.BookMark).toString()));

        mMainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager());
        viewPagerRcodeList.setAdapter(mMainViewPagerAdapter);
        // With only two pages, a limit of 1 keeps both fragments alive while either one is shown.
        viewPagerRcodeList.setOffscreenPageLimit(1);
        if (getIntent().hasExtra("SELECT_TAB")) {
            // selectedTab ignores values other than 0 and 1, so an out-of-range SELECT_TAB leaves
            // the header unselected.
            viewPagerRcodeList.setCurrentItem(getIntent().getExtras().getInt("SELECT_TAB"));
            selectedTab(getIntent().getExtras().getInt("SELECT_TAB"));
        } else {
            viewPagerRcodeList.setCurrentItem(HISTORY_PLUSCODE);
            selectedTab(HISTORY_PLUSCODE);
        }
        viewPagerRcodeList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes update the header here; the tab-click path has already done so, and doing
                // it again is harmless.
                selectedTab(position);
                // Each page change reloads the fragment recorded for that page when the adapter
                // created or restored it.
                mTabs.get(position).getFragmentRCode().onReloadData();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTitleLeft:
                finish();
                break;

            // Both title buttons simply finish the activity.
            case R.id.btnTitleRight:
                finish();
                break;
        }
    }

    @OnClick({R.id.lloRealcodeListTabLog,
            R.id.lloRealcodeListTabBookmark
    })
    void onClickTab(View v) {
        switch (v.getId()) {
            case R.id.lloRealcodeListTabLog:
                // Clicking the tab that is already current does nothing; otherwise the header is
                // updated before the pager scrolls.
                if (viewPagerRcodeList.getCurrentItem() != HISTORY_PLUSCODE) {
                    selectedTab(HISTORY_PLUSCODE);
                    viewPagerRcodeList.setCurrentItem(HISTORY_PLUSCODE, true);
                }
                break;

            case R.id.lloRealcodeListTabBookmark:
                if (BOOKMARK_PLUSCODE != viewPagerRcodeList.getCurrentItem()) {
                    selectedTab(BOOKMARK_PLUSCODE);
                    viewPagerRcodeList.setCurrentItem(BOOKMARK_PLUSCODE, true);
                }
                break;
        }
    }

    /**
     * Marks one tab's icon as selected with color33 text and the other as unselected with color22.
     */
    private void selectedTab(int tabNum) {
        switch (tabNum) {
            case HISTORY_PLUSCODE:
                ivRealcodeListTabLog.setSelected(true);
                ivRealcodeListTabBookmark.setSelected(false);
                tvRealcodeListTabLog.setTextColor(ContextCompat.getColor(mContext, R.color.color33));
                tvRealcodeListTabBookmark.setTextColor(ContextCompat.getColor(mContext, R.color.color22));
                break;
            case BOOKMARK_PLUSCODE:
                ivRealcodeListTabLog.setSelected(false);
                ivRealcodeListTabBookmark.setSelected(true);
                tvRealcodeListTabLog.setTextColor(ContextCompat.getColor(mContext, R.color.color22));
                tvRealcodeListTabBookmark.setTextColor(ContextCompat.getColor(mContext, R.color.color33));
                break;
        }
    }

    /**
     * The content URL is the fixed service prefix plus the item's qrkey, and getinfo is passed as
     * true.
     */
    public void PlusCodeImageClick(SCANNER_RESPONSE data) {
        startActivity(new Intent(mContext, ContentViewActivity.class)
                .putExtra("qrkey", "https://qr-service.example/" + data.qrkey)
                .putExtra("getinfo", true));
    }

    /**
     * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
     * PagerItem records the one it creates, and instantiateItem the one the manager restores.
     */
    private class MainViewPagerAdapter extends FragmentPagerAdapter {

        public MainViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Creating through PagerItem records the new fragment so onPageSelected can reach it.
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
            // The cast relies on every page being a Fragment_RCode, which holds because getItem
            // creates only those.
            mTabs.get(position).mFragmentRCode = (Fragment_RCode) fragment;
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
     * Page title plus the fragment currently recorded for that page; the fragment stays null until
     * the adapter creates or restores it.
     */
    private class PagerItem {
        private final CharSequence mTitle;

        private Fragment_RCode mFragmentRCode;

        PagerItem(CharSequence title) {
            mTitle = title;
        }

        Fragment createFragment(int i) {
            // The page index is handed to the fragment so it knows which list to show.
            mFragmentRCode = Fragment_RCode.newInstance(i);
            return mFragmentRCode;
        }

        CharSequence getTitle() {
            return mTitle;
        }

        public Fragment_RCode getFragmentRCode() {
            return mFragmentRCode;
        }
    }
}
