/*
 * GridPagerView.notifySelected passes its column as leftNumber and its row as rightNumber.
 */
package com.renletra.widget;

public interface OnGridItemSelectedListener {
	public void onItemSelected(GridItem item, int leftNumber, int rightNumber, boolean isSet);
}
