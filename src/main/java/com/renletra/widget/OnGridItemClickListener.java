/*
 * Receives the tapped GridItem, as looked up by GridPagerView.notifyItemClick.
 */
package com.renletra.widget;

public interface OnGridItemClickListener {
	public void onItemClick(GridItem item);
}
