/*
 * Main-looper Handler that takes the TimeoutEntry from a message's obj and runs its callback;
 * messages without an entry are ignored.
 */
package com.zallarix.zmgamesdk.core.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimeoutHandler extends Handler{

	final TimeoutManager manager;
	
	TimeoutHandler(TimeoutManager manager, Looper main){
		super(main);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		
		TimeoutEntry entry = (TimeoutEntry) msg.obj;
		
		if(entry!=null){
			entry.notifyTimeout();
		}
	}
	
}
