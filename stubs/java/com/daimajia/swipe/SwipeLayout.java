// Stands in for daimajia's SwipeLayout: a row whose top view slides aside to show the view under it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The first child is the bottom view (the buttons), the last child the surface. Opening slides the
 * surface away from the side the bottom view sits on; a horizontal drag opens or closes the row.
 */
public class SwipeLayout extends FrameLayout {
    private final int touchSlop;
    private float downX;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        getChildAt(0).setVisibility(View.INVISIBLE);
    }

    public void open(boolean smooth) {
        View bottom = getChildAt(0);
        bottom.setVisibility(View.VISIBLE);
        slide(openOffset(), smooth);
    }

    private float openOffset() {
        View bottom = getChildAt(0);
        return bottom.getLeft() > 0 ? -bottom.getWidth() : bottom.getWidth();
    }

    public void close() {
        getChildAt(0).setVisibility(View.INVISIBLE);
        slide(0, true);
    }

    private void slide(float x, boolean smooth) {
        View surface = getChildAt(getChildCount() - 1);
        if (smooth) {
            surface.animate().translationX(x);
        } else {
            surface.setTranslationX(x);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            if ((ev.getX() - downX) * openOffset() > 0) {
                open(true);
            } else {
                close();
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
