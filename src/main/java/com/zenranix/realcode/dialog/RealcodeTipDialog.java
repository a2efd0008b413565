/*
 * Shows a six-page image carousel in a ViewPager, with a row of dot indicators below it, choosing
 * a Chinese or default image set from the locale's language. The constructor fills the image table
 * first, then builds the pager, then the dots. The pager's page listener repaints the dots on each
 * selection using the array that InitIndicator fills. Both buttons only dismiss the dialog, and no
 * listener is taken.
 */
package com.zenranix.realcode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenranix.realcode.R;

import java.util.Locale;

public class RealcodeTipDialog extends Dialog implements View.OnClickListener {
    /*変数*/
    private int [] images = new int[6];
    private ImageView [] mIndexIndicator;
    private Context mContext;

    /*メソッド*/
    /**
     * ダイアログ
     *
     * @param context  Context
     */
    public RealcodeTipDialog(Context context) {
        super(context, R.style.Theme_CustomDialog);
        //タイトルを表示しない
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pluscode_tip_dialog_layout);
        mContext = context;

        //ロケール判定
        Locale currentLocale = context.getResources().getConfiguration().locale;
        String strLanguage = currentLocale.getLanguage();
        // Only the language code is compared, so any zh locale gets the ch_ images and every other
        // language gets the default set.
        if (strLanguage.equals("zh")) {
            images[0] = R.drawable.ch_img01;
            images[1] = R.drawable.ch_img02;
            images[2] = R.drawable.ch_img03;
            images[3] = R.drawable.ch_img04;
            images[4] = R.drawable.ch_img05;
            images[5] = R.drawable.ch_img06;
        }else{
            images[0] = R.drawable.realcode_img01;
            images[1] = R.drawable.realcode_img02;
            images[2] = R.drawable.realcode_img03;
            images[3] = R.drawable.realcode_img04;
            images[4] = R.drawable.realcode_img05;
            images[5] = R.drawable.realcode_img06;
        }

        // setViewPager runs before InitIndicator even though its page listener indexes
        // mIndexIndicator; this works because swipes can only happen after the constructor has
        // built the dots.
        setViewPager();
        InitIndicator();

        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    ViewPager mViewPager;
    LinearLayout mIndicatorView;
    /**
     * Index of the first page shown; InitIndicator marks dot 0 as focused to match.
     */
    private static final int VIEWPAGER_SET_CURRENT_ITEM    = 0;

    void InitIndicator() {
        mIndicatorView = (LinearLayout) findViewById(R.id.ag_indicator);
        // One dot per image, so dot i marks page position i.
        mIndexIndicator = new ImageView[images.length];

        try {
            LinearLayout.LayoutParams indicatoreParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // A 2-pixel left margin separates the dots; the same params object is shared by every
            // dot.
            indicatoreParams.leftMargin = 2;

            for (int i = 0; i < images.length; i++) {
                mIndexIndicator[i] = new ImageView(mContext);
                mIndexIndicator[i].setScaleType(ImageView.ScaleType.FIT_XY);
                mIndexIndicator[i].setScaleX(0.7f);
                mIndexIndicator[i].setScaleY(0.7f);
                // The first dot starts focused to match setCurrentItem(VIEWPAGER_SET_CURRENT_ITEM).
                if (i == 0) {
                    mIndexIndicator[i].setImageResource(R.drawable.ellipse_focus);
                } else {
                    mIndexIndicator[i].setImageResource(R.drawable.ellipse_default);
                }
                // Padding is in pixels and is smaller at the bottom (5) than on the other sides
                // (10).
                mIndexIndicator[i].setPadding(10, 10, 10, 5);
                mIndicatorView.addView(mIndexIndicator[i], indicatoreParams);
            }

        } catch (Exception e) {
        }
    }

    public void setTitle(String _title) {
        ((TextView)findViewById(R.id.tv_title)).setText(_title);
    }

    public void setSubTitle(String _title) {
        ((TextView)findViewById(R.id.tv_subtitle)).setText(_title);
    }

    public void setImage(int _id) {
        ((ImageView)findViewById(R.id.iv_image)).setImageResource(_id);
    }

    void setViewPager()
    {
        mViewPager = (ViewPager) findViewById(R.id.vp_main);
        // Pages are inflated when the pager needs them and removed when it drops them;
        // isViewFromObject compares identity because instantiateItem returns the page view itself
        // as its key.
        PagerAdapter mPagerAdapter = new PagerAdapter() {
            private LayoutInflater inflater;
            @Override
            public int getCount() {
                return images.length;
            }
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with attachToRoot false and then added by hand on the next line, so the
                // container holds each page once.
                View v = inflater.inflate(R.layout.pager_view_pluscode_tip, container, false);
                ImageView imageView = (ImageView)v.findViewById(R.id.pv_image_main);
                imageView.setImageResource(images[position]);

                // ViewPagerにPagerViewを追加
                container.addView(v);
                return v;
            }
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
            @Override
            public void destroyItem(ViewGroup container, int position, Object object){
                container.removeView((View) object);
            }
        };

        // ビューページャー
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(VIEWPAGER_SET_CURRENT_ITEM);
        // setOnPageChangeListener replaces any listener set earlier on this pager.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: selecting page 2 sets dot 2 to focused and dots 0, 1, 3, 4 and 5 to
                // default, so exactly one dot is focused.
                for (int i = 0; i < images.length; i++) {
                    if (i == position) {
                        //選択枠
                        mIndexIndicator[i].setImageResource(R.drawable.ellipse_focus);
                    } else {
                        // 選択外
                        mIndexIndicator[i].setImageResource(R.drawable.ellipse_default);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        // btn_ok and btn_close are both routed here and only close the dialog.
        dismiss();
    }
}
