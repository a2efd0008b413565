/*
 * Immutable pair of a label and a drawable resource id. The bar shows the icon and, unless
 * icon-only, the label, and passes the label to click callbacks.
 */
package com.zenranix.realcode.spaceNavigation;

import android.support.annotation.DrawableRes;

/**
 * One item of SpaceNavigationView: its name and icon.
 */
public class SpaceItem {
    private String itemName;
    private int itemIcon;

    public SpaceItem(String itemName, @DrawableRes int itemIcon) {
        this.itemName = itemName;
        this.itemIcon = itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public int getItemIcon() {
        return itemIcon;
    }
}
