/*
 * Receives taps on the centre button, and first or repeated taps on an indexed, named item.
 */
package com.zenranix.realcode.spaceNavigation;

public interface SpaceOnClickListener {
    void onCentreButtonClick();

    void onItemClick(int itemIndex, String itemName);

    void onItemReselected(int itemIndex, String itemName);
}
