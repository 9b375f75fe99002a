/*
 * Reacts to adapter notifications on a HorizontalListView. A change marks the data changed, clears
 * dataRequested and lays out again. An invalidation also resets the view's items, without setting
 * dataChanged.
 */
package com.renletra.widget;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
	final HorizontalListView listView;

	HorizontalListDataObserver(HorizontalListView horizontallistview) {
		super();
		listView = horizontallistview;
	}

	public void onChanged() {
		listView.dataChanged = true;
		listView.dataRequested = false;
		listView.onDataUpdated();
		listView.invalidate();
		listView.requestLayout();
	}

	public void onInvalidated() {
		listView.dataRequested = false;
		listView.onDataUpdated();
		listView.resetItems();
		listView.invalidate();
		listView.requestLayout();
	}
}
