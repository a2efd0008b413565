/*
 * Builds a horizontal bar of equal-width cells from the added items, rebuilding every child view
 * whenever the items or the icon-only flag change. A centre scan button sits between the two
 * halves. A click on an item compares its index with the last chosen index to pick onItemClick or
 * onItemReselected. The listener must be set before any tap, because the click handlers call it
 * directly.
 */
package com.zenranix.realcode.spaceNavigation;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenranix.realcode.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom bar of items, half on each side of a centre button. Taps go to the
 * SpaceOnClickListener: the centre button, a newly chosen item, or the item already chosen.
 */
public class SpaceNavigationView extends LinearLayout {

    private List<SpaceItem> mSpaceItems = new ArrayList<SpaceItem>();
    /**
     * Holds item cells only, in item order, without the centre button, so getSpaceItemView(i)
     * returns item i's cell.
     */
    private List<View> mSpaceItemViews = new ArrayList<View>();
    private SpaceOnClickListener mSpaceOnClickListener;
    private boolean mIsIconOnly = false;
    /**
     * Index of the last item tapped, or -1 for none. It survives redraws, so a rebuilt bar still
     * treats that index as chosen.
     */
    private int mCurrentSelectedItem = -1;

    public SpaceNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the bar afresh: no items and none chosen.
     */
    public void initWithSaveInstanceState(Bundle savedInstanceState) {
        mSpaceItems.clear();
        mCurrentSelectedItem = -1;
        redraw();
    }

    public void addSpaceItem(SpaceItem spaceItem) {
        mSpaceItems.add(spaceItem);
        redraw();
    }

    public void showIconOnly() {
        mIsIconOnly = true;
        redraw();
    }

    public void setSpaceOnClickListener(SpaceOnClickListener spaceOnClickListener) {
        mSpaceOnClickListener = spaceOnClickListener;
    }

    public View getSpaceItemView(int itemIndex) {
        return mSpaceItemViews.get(itemIndex);
    }

    private void redraw() {
        removeAllViews();
        mSpaceItemViews.clear();
        // Example: 4 items give half 2, so the order is items 0 and 1, the centre, then items 2
        // and 3. 5 items give half 3, which puts three items on the left.
        int half = (mSpaceItems.size() + 1) / 2;
        for (int i = 0; i < mSpaceItems.size(); i++) {
            if (i == half) {
                addCentreButton();
            }
            addItemView(i);
        }
        // With fewer than two items the loop never reaches index half, so the centre is added
        // here: after the single item, or alone when there are none.
        if (mSpaceItems.size() <= 1) {
            addCentreButton();
        }
    }

    private void addCentreButton() {
        ImageView centre = new ImageView(getContext());
        centre.setImageResource(R.drawable.nav_scan);
        centre.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        centre.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mSpaceOnClickListener.onCentreButtonClick();
            }
        });
        // Zero width with weight 1 makes the centre and every item cell share the bar's width
        // equally.
        addView(centre, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private void addItemView(final int index) {
        final SpaceItem item = mSpaceItems.get(index);
        LinearLayout itemView = new LinearLayout(getContext());
        itemView.setOrientation(VERTICAL);
        itemView.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(item.getItemIcon());
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        itemView.addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        if (!mIsIconOnly) {
            TextView name = new TextView(getContext());
            name.setText(item.getItemName());
            name.setGravity(Gravity.CENTER);
            itemView.addView(name);
        }
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the chosen item reports a reselect and leaves the index unchanged. Any
                // other tap records its index before reporting the click.
                if (index == mCurrentSelectedItem) {
                    mSpaceOnClickListener.onItemReselected(index, item.getItemName());
                } else {
                    mCurrentSelectedItem = index;
                    mSpaceOnClickListener.onItemClick(index, item.getItemName());
                }
            }
        });
        addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        mSpaceItemViews.add(itemView);
    }
}
