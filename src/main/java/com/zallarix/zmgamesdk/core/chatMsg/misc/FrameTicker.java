/*
 * A repeating task that sends a timer message and then reposts itself 33 ms later, keeping the
 * emoji ticking going until its post is cleared.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

class FrameTicker implements Runnable {
	
	final EmotionManager emotionManager;
	final Tickable ticker;
	
	FrameTicker(EmotionManager emotionManager, Tickable ticker) {
		
		this.emotionManager = emotionManager;
		this.ticker = ticker;

	}
	
	@Override
	public void run () {
		
		emotionManager.ticker.sendMessage(0, 0, 0, ticker);
		emotionManager.ticker.postDelayed(this, 33);
	}
}
