/*
 * Single callback that receives the position of a clicked list item.
 */
package com.zenranix.realcode.callback;

public interface ListItemClickListener {
	public void onItemClick(int position);
}
