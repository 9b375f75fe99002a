/*
 * Refresh timeout for PullListView: scheduling replaces any pending post with one five seconds
 * out, and firing sends code 6 to the handler.
 */
package com.zallarix.zmgamesdk.core.widget.pulllistview;

class TimeoutTask implements Runnable {
	final PullListView list;
	
	TimeoutTask(PullListView list) {
		this.list = list;
	}
	
	public void scheduleTimeout() {
		list.handler.removeCallbacks(this);
		list.handler.postDelayed(this, 5000L);
	}

	public void cancelTimeout() {
		list.handler.removeCallbacks(this);
	}

	@Override
	public void run() {
		list.handler.removeCallbacks(this);
		list.sendMessage(6, 0);
	}
}
