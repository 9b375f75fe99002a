/*
 * Callback reporting a checked state together with a position.
 */
package com.renletra.widget;

public interface OnStateChangeListener {
	 void onStateChanged(boolean checked, int position);
}
