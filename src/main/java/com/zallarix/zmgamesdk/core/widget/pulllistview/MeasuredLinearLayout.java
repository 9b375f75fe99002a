/*
 * Reports this layout's position from the last layout pass as a new ViewBounds: the four edges
 * plus width as right minus left and height as bottom minus top.
 */
package com.zallarix.zmgamesdk.core.widget.pulllistview;

import android.widget.LinearLayout;

class MeasuredLinearLayout extends LinearLayout {
	public ViewBounds getViewSizeAndPosition() {
		int width = getRight() - getLeft();
		int height = getBottom() - getTop();

		ViewBounds bounds = new ViewBounds();
		bounds.setWidth(width);
		bounds.setHeight(height);
		bounds.setLeft(getLeft());
		bounds.setTop(getTop());
		bounds.setRight(getRight());
		bounds.setBottom(getBottom());

		return bounds;
	}

	protected MeasuredLinearLayout() {
		super(null);
	}
}
