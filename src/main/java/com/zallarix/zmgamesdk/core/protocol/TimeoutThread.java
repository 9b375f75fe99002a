/*
 * Sleeps for the owner's retryCount in milliseconds, then fires the owner's timer tick only if no
 * response has arrived by then.
 */
package com.zallarix.zmgamesdk.core.protocol;

import android.os.SystemClock;

class TimeoutThread extends Thread {
	final ProtocolTask owner;
	
	TimeoutThread(ProtocolTask pt) {
		owner = pt;
	}

	@Override
	public void run() {
		SystemClock.sleep(owner.retryCount);
		
		if (!owner.responded) {
			owner.timer.sendTick();
		}
	}
}
