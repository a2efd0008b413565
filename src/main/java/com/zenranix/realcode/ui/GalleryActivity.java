/*
 * Shows a swipeable pager of images whose URLs come from the "URL" string-array extra, one
 * Fragment_Image per URL. A row of dot indicators marks the current page. onCreate reads the
 * extras before initView, which requires mImgUrl to be non-null because it reads its length. The
 * indicator array, the adapter count and the page listener loop are all sized by mImgUrl.length,
 * so they must stay in step with it.
 */
package com.zenranix.realcode.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenranix.realcode.R;
import com.zenranix.realcode.fragment.Fragment_Image;
import com.zenranix.realcode.util.Utils;
import com.zenranix.realcode.widget.ViewPagerFixed;

public class GalleryActivity extends FragmentActivity
{
    /**
     * The first page opens at start. That is why initIndicator gives only dot 0 the focus
     * drawable.
     */
    private final static int VIEWPAGER_SET_CURRENT_ITEM = 0;
    /**
     * Keeps three pages on each side of the current one alive. At page 3, pages 0 to 6 stay
     * created.
     */
    private final static int VIEWPAGER_SET_OFFSCREEN_PAGE_LIMIT = 3;

    LinearLayout mIndicatorView;
    private ImageView[] mIndexIndicator;
    private FragmentManager fm;
    private Context mContext;
    private Window window;

    private String[] mImgUrl;

    private MainViewPagerAdapter adapter;
    private ViewPagerFixed myPager;


    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        window = this.getWindow();
        Utils.setStatusBarColor(this, R.color.base_color);
        setContentView(R.layout.activity_gallery);
        fm = getSupportFragmentManager();
        mContext = this;

        getIntentData();
        initView();
    }


    private void getIntentData()
    {
        if(getIntent().getExtras() != null)
        {
            mImgUrl = getIntent().getExtras().getStringArray("URL");
        }
    }


    private void initView()
    {
            adapter = new MainViewPagerAdapter(fm);
            myPager = (ViewPagerFixed)findViewById(R.id.vp_main);
            myPager.setAdapter(adapter);
            myPager.setOffscreenPageLimit(VIEWPAGER_SET_OFFSCREEN_PAGE_LIMIT);
            myPager.setCurrentItem(VIEWPAGER_SET_CURRENT_ITEM);
            myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
            {
                public void onPageScrollStateChanged(int state)
                {
                }


                // Repaints every dot on each selection. With 4 images and position 2, dot 2 gets
                // the focus drawable and dots 0, 1 and 3 get the default one.
                public void onPageSelected(int position)
                {
                    for (int i = 0; i < mImgUrl.length; i++)
                    {
                        if (i == position)
                            mIndexIndicator[i].setImageResource(R.drawable.ellipse_focus);
                        else
                            mIndexIndicator[i].setImageResource(R.drawable.ellipse_default);
                    }
                }
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
                {
                }
            });

        mIndicatorView = (LinearLayout) findViewById(R.id.ag_indicator);
        mIndexIndicator = new ImageView[mImgUrl.length];
        initIndicator();
    }

    private void initIndicator()
    {
        try
        {
            // One LayoutParams is shared by all dots. The 2-pixel left margin spaces them apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 2;

            // one indicator per image
            for (int i = 0; i < mImgUrl.length; i++)
            {
                mIndexIndicator[i] = new ImageView(mContext);
                mIndexIndicator[i].setScaleType(ImageView.ScaleType.FIT_XY);
                // Scaling shrinks each dot to 70% when drawn while its measured size stays the
                // same.
                mIndexIndicator[i].setScaleX(0.7f);
                mIndexIndicator[i].setScaleY(0.7f);

                if (i == 0)
                {
                    mIndexIndicator[i].setImageResource(R.drawable.ellipse_focus);
                }
                else
                {
                    mIndexIndicator[i].setImageResource(R.drawable.ellipse_default);
                }

                // Pixel padding of 10 on the left, top and right and 5 on the bottom.
                mIndexIndicator[i].setPadding(10, 10,10, 5);
                mIndicatorView.addView(mIndexIndicator[i], params);
            }
        } catch (Exception e)
        {
        }
    }


    /**
     * FragmentPagerAdapter keeps created fragments in the FragmentManager, so getItem runs only
     * for a position whose fragment does not exist yet.
     */
    public class MainViewPagerAdapter extends FragmentPagerAdapter
    {

        public MainViewPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            return Fragment_Image.newInstance(mImgUrl[position], false);

        }

        @Override
        public int getCount()
        {
            return mImgUrl.length;
        }


    }

}
