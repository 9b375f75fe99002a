/*
 * Callback for the two refresh gestures: pulling the head down and the foot up.
 */
package com.zallarix.zmgamesdk.core.widget.pulllistview;

public interface RefreshListener {
	void onHeadRefresh();

	void onFootRefresh();
}
