package com.renletra.widget;

/**
 * The scroll states of a list view.
 */
public enum ScrollState {
	/**
	 * The list is not scrolling.
	 */
	SCROLL_STATE_IDLE,

	/**
	 * The user is scrolling using touch, and their finger is still on the
	 * screen
	 */
	SCROLL_STATE_TOUCH_SCROLL,

	/**
	 * The user had previously been scrolling using touch and had performed a
	 * fling. The animation is now coasting to a stop
	 */
	SCROLL_STATE_FLING
}
