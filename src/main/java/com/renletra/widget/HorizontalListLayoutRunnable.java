/*
 * Requests a new layout of the HorizontalListView when run, such as from a posted task.
 */
package com.renletra.widget;

class HorizontalListLayoutRunnable implements Runnable {
	final HorizontalListView listView;

	HorizontalListLayoutRunnable(HorizontalListView horizontallistview) {
		listView = horizontallistview;
	}

	public void run() {
		listView.requestLayout();
	}
}
