/*
 * Gives every screen a shared frame. onCreate lays out a base layout with a title bar and a
 * content area, then caches its views. setContentView and addView swap whatever sits in the
 * content area for the given view, stretched to fill it. The title helpers set button images and
 * click listeners; those that change an image, plus both setTitle overloads, call resizeTitleWidth
 * to re-fit the centre area. Every view field is filled only in onCreate, so the other methods
 * must run after super.onCreate.
 */
package com.zenranix.realcode.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenranix.realcode.R;

public class BaseActivity extends AppCompatActivity implements OnClickListener {
	/**
	 * Static and reassigned in every onCreate, so it always points at the most recently created
	 * instance of any subclass.
	 */
	protected static Context mCtx;
	private ViewGroup mTitleView;
	private LinearLayout llTitleLeft, llTitleRight;
	private ImageView mBtnTitleLeft;
	private ImageView mBtnTitleRight;
	private ViewGroup mContentView;
	private ViewGroup mCenterView;
	private ImageView mImgTitleIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass version because this class's own setContentView writes into
		// mContentView, which is still null until the lookups below.
		super.setContentView(R.layout.activity_base);
		mCtx = this;
		llTitleLeft = (LinearLayout) findViewById(R.id.llTitleLeft);
		llTitleRight = (LinearLayout) findViewById(R.id.llTitleRight);
		mTitleView = (ViewGroup) findViewById(R.id.titlebar);
		mBtnTitleLeft = (ImageView) findViewById(R.id.btnTitleLeft);
		mBtnTitleRight = (ImageView) findViewById(R.id.btnTitleRight);
		mContentView = (ViewGroup) findViewById(R.id.contentView);
		mCenterView = (ViewGroup) findViewById(R.id.centerView);
		mImgTitleIcon = (ImageView) findViewById(R.id.imgTitleIcon);
	}

	@Override
	public void setContentView(View view) {
		// Clearing first keeps at most one child in the content area, so each call replaces the
		// previous content.
		mContentView.removeAllViews();
		mContentView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(int id) {
		mContentView.removeAllViews();
		// Inflating with a null root drops the layout root's own layout params; the MATCH_PARENT
		// params supplied here take their place.
		mContentView.addView(LayoutInflater.from(this).inflate(id, null), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}
	/**
	 * Behaves the same as setContentView(View): it replaces the content rather than appending to
	 * it.
	 */
	public void addView(View view)
	{
		mContentView.removeAllViews();
		mContentView.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void showTitleBar(Boolean bShow) {
		if (bShow)
			mTitleView.setVisibility(View.VISIBLE);
		else
			mTitleView.setVisibility(View.GONE);
	}

	@Override
	public void setTitle(int txtRes) {
		// Neither setTitle overload sets text here; each only re-fits the centre area.
		resizeTitleWidth();
	}

	public void setTitle(String title) {
		resizeTitleWidth();
	}

	/**
	 * The background's intrinsic width is what resizeTitleWidth reads, so the image must be set
	 * before resizing.
	 */
	public void setTitleLeftButton(int res, OnClickListener listener) {
		mBtnTitleLeft.setBackgroundResource(res);
		mBtnTitleLeft.setOnClickListener(listener);
		// The listener is also put on the enclosing layout, so taps around the image trigger it
		// too.
		llTitleLeft.setOnClickListener(listener);
		resizeTitleWidth();
	}

	/**
	 * Leaves the image unchanged, so no resize is needed.
	 */
	public void setTitleLeftButton(OnClickListener listener) {
		mBtnTitleLeft.setOnClickListener(listener);
		llTitleLeft.setOnClickListener(listener);
	}

	public void setTitleRightButton(int res, OnClickListener listener) {
		mBtnTitleRight.setBackgroundResource(res);
		mBtnTitleRight.setOnClickListener(listener);
		llTitleRight.setOnClickListener(listener);
		resizeTitleWidth();
	}

	public void setTitleRightButton(OnClickListener listener) {
		mBtnTitleRight.setOnClickListener(listener);
		llTitleRight.setOnClickListener(listener);
	}

	/**
	 * GONE does not affect the width calculation, because resizeTitleWidth reads the background,
	 * not the visibility.
	 */
	public void setTitleLeftButtonVisible(boolean visible) {
		if (visible)
			mBtnTitleLeft.setVisibility(View.VISIBLE);
		else
			mBtnTitleLeft.setVisibility(View.GONE);
	}

	public void setTitleRightButtonVisible(boolean visible) {
		if (visible)
			mBtnTitleRight.setVisibility(View.VISIBLE);
		else
			mBtnTitleRight.setVisibility(View.GONE);
	}

	public void setTitleIconVisible(boolean visible) {
		mImgTitleIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Empty hook for subclasses; nothing here calls it.
	 */
	public void setAnimation(View _parentView, boolean initFlag){}

	// Sizes the title area so it leaves room for the wider title button on both sides.
	private void resizeTitleWidth() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		final int parentWidth = metrics.widthPixels;
		// A missing background counts as zero width.
		final int leftBg = mBtnTitleLeft.getBackground() != null ? mBtnTitleLeft.getBackground().getIntrinsicWidth() : 0;
		final int rightBg = mBtnTitleRight.getBackground() != null ? mBtnTitleRight.getBackground().getIntrinsicWidth() : 0;
		final int bgWidth = Math.max(leftBg, rightBg);
		// Example: screen 1080, left 96, right 120 gives bgWidth 120 and title width 1080 - (120 +
		// 40 + 120) = 800.
		final int titleWidth = parentWidth - (bgWidth + 10 * 4 + bgWidth);

		// An anonymous subclass with an instance initializer adds the rule and margin as the
		// params are built.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(titleWidth, RelativeLayout.LayoutParams.WRAP_CONTENT) {
			{
				addRule(RelativeLayout.CENTER_VERTICAL);
				// A left margin of bgWidth + 20 (140 in the example) leaves an equal 140 on the
				// right, centring the 800-wide area.
				leftMargin = bgWidth + 10 * 2;
			}
		};
		mCenterView.setLayoutParams(params);
	}
	public void getFireBaseTokenAndRegServerPushKey()
	{
	}
}
