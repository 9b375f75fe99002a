/*
 * Holds a view's size and its four edges, each filled by its own setter; in this class only
 * toString reads them back.
 */
package com.zallarix.zmgamesdk.core.widget.pulllistview;

/** A view's size and its edges in its parent. */
class ViewBounds {
	private int width;
	private int height;
	private int left;
	private int top;
	private int right;
	private int bottom;

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	@Override
	public String toString() {
		// For example, a 100 by 40 view at left 10, top 20 prints ViewBounds{100x40
		// @10,20,110,60}.
		return "ViewBounds{" + width + "x" + height + " @" + left + "," + top + "," + right + "," + bottom + "}";
	}
}
