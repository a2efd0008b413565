/*
 * Receives long presses on the centre button or on an indexed, named item.
 */
package com.zenranix.realcode.spaceNavigation;

public interface SpaceOnLongClickListener {
    void onCentreButtonLongClick();

    void onItemLongClick(int itemIndex, String itemName);
}
