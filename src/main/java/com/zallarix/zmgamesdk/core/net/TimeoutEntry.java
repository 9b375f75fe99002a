/*
 * One pending timeout, tested by TimeoutManager.checkTimeouts. When it expires, it posts itself to
 * the manager's handler so the callback runs on the main looper.
 */
package com.zallarix.zmgamesdk.core.net;

import android.os.Message;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class TimeoutEntry {
	
	private long startTime;
	
	private int timeoutMs;
	private String extra;
	private TimeoutCallback callback;
	
	private int cmd;
	
	TimeoutManager manager;
	
	
	public boolean checkExpired(long t) {
		
		// A start time in the future, as when the clock moves back, is reset to now rather than
		// expiring.
		if ( this.startTime > t ) {
			this.startTime = t;
			return false;
		}
		
		// For example, start 1000, t 6500 and timeoutMs 5000 give 5500, which has expired.
		int tms = (int)(t - this.startTime);
		if ( tms < this.timeoutMs ) {
			return false;
		}
		
		Logger.warn( "NsTimeout, cmd=%s, timeout=%d, extra=%s",
				Integer.toHexString(this.cmd), this.timeoutMs, this.extra );
		if (this.callback != null) {
			this.timeoutMs = tms; //修改属性方便传入回调
			manager.handler.sendMessage(Message.obtain(null, 0, 0, 0, this));
		}
		// Returns true even without a callback, so the manager still removes the entry.
		return true;
	}
	
	
	public void notifyTimeout() {
		if (this.callback != null) {
			this.callback.onTimeout(this.extra, this.timeoutMs);
		}
	}

}
