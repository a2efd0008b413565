/*
 * Shows a clear icon in the right compound-drawable slot only while the field is focused and not
 * empty, and works that out again after every text or focus change. A touch released over the icon
 * empties the field, and that text change then hides the icon.
 */
package com.zenranix.realcode.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end, shown while it has focus and text.
 */
public class CustomEditTextAddDelButton extends EditText {

    private Drawable mDelButton;

    public CustomEditTextAddDelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelButton = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        setDelButton();
    }

    private void setDelButton() {
        // Guards calls that TextView's own constructor makes through onTextChanged before
        // mDelButton is assigned.
        if (mDelButton != null) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, isFocused() && length() > 0 ? mDelButton : null, null);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        setDelButton();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDelButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the right drawable, which is set only while the icon shows. With width 400,
        // right padding 16 and a 48-pixel icon, only a release at x above 336 clears the text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - mDelButton.getIntrinsicWidth()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
