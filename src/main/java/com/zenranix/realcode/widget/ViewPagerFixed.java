/*
 * Wraps ViewPager's touch handling so that an IllegalArgumentException thrown by the superclass is
 * logged through KLog instead of escaping the touch dispatch.
 */
package com.zenranix.realcode.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zenranix.realcode.util.KLog;

/**
 * A ViewPager that drops the IllegalArgumentException a zoomable page's multi-touch can raise.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            KLog.e(e.toString());
        }
        // After a caught exception the event counts as not handled.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            KLog.e(e.toString());
        }
        // Returning false leaves the touch with the child page rather than the pager.
        return false;
    }
}
