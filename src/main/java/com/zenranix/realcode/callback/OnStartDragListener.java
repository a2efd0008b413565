/*
 * Callback asking that a drag begin for the given RecyclerView view holder.
 */
package com.zenranix.realcode.callback;

import android.support.v7.widget.RecyclerView;

public interface OnStartDragListener {

	void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
