/*
 * Holds named TimeoutEntry objects in a concurrent map and sweeps them at most once per second.
 * Expired entries are removed during the sweep and notified on the main looper through
 * TimeoutHandler.
 */
package com.zallarix.zmgamesdk.core.net;

import android.content.Context;
import android.os.Handler;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimeoutManager {

	private long lastCheck = 0;
	Handler handler = null;
	private ConcurrentHashMap<String, TimeoutEntry> entries = null;

	public TimeoutManager(Context context) {
		this.entries = new ConcurrentHashMap<String, TimeoutEntry>();
		
		handler = new TimeoutHandler(this, context.getMainLooper());
	}

	public void checkTimeouts() {
		if (this.entries.isEmpty()) {
			return;
		}

		long t = System.currentTimeMillis();

		// Skips the sweep when less than 1000 ms has passed since the last one; if the clock went
		// back (lastCheck > t), it sweeps anyway.
		if (this.lastCheck <= t) {
			if ( (t - this.lastCheck) < 1000) {
				return;
			}
		}

		this.lastCheck = t;

		Iterator<Map.Entry<String, TimeoutEntry>> it = this.entries.entrySet()
				.iterator();

		while (it.hasNext()) {
			Map.Entry<String, TimeoutEntry> entry = it.next();
			// Removing by key while iterating is allowed, since ConcurrentHashMap iterators are
			// weakly consistent.
			if (entry.getValue().checkExpired(t)) {
				this.entries.remove(entry.getKey());
			}
		}
	}

	public void clear() {
		this.entries.clear();
	}
	
}
