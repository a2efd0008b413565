/*
 * Extends Spinner so that setSelection also notifies the listener when the position does not
 * change, which Spinner alone does not report.
 */
package com.zenranix.realcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner whose listener also hears a choice of the item already selected.
 */
public class CustomSpinner extends Spinner {

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedEvenIfUnchangedListener(OnItemSelectedListener listener) {
        setOnItemSelectedListener(listener);
    }

    @Override
    public void setSelection(int position) {
        // Read before super.setSelection, because afterwards the position would always match. The
        // direct call covers only the unchanged case, since Spinner itself reports a change.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        if (sameSelected && getOnItemSelectedListener() != null) {
            getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
