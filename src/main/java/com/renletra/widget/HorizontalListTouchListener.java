/*
 * Sends every touch event to the list view's gestureDetector and returns its result, which decides
 * whether the event is consumed.
 */
package com.renletra.widget;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {
	final HorizontalListView listView;

	HorizontalListTouchListener(HorizontalListView horizontallistview) {
		listView = horizontallistview;
	}

	public boolean onTouch(View view, MotionEvent motionevent) {
		return listView.gestureDetector.onTouchEvent(motionevent);
	}
}
