/*
 * View holder callbacks for when its item becomes selected and when that is cleared.
 */
package com.zenranix.realcode.callback;

public interface ItemTouchHelperViewHolder {
	public void onItemSelected();

	public void onItemClear();
}
