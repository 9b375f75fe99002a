/*
 * Ticks every registered emoji view when the manager's dispatcher delivers a timer message.
 */
package com.zallarix.zmgamesdk.core.chatMsg.misc;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class EmotionTickListener implements MessageCallback {
	final EmotionManager emotionManager;

	EmotionTickListener(EmotionManager manager) {
		this.emotionManager = manager;
	}

	@Override
	public void onMessage (int what, int arg1, Object obj) {

		// The message fields are ignored: every view in the list advances, not only the one sent
		// with the message, and null entries are skipped.
		for (int i = 0; i < emotionManager.tickers.size(); i++)
		{
			Tickable ticker = emotionManager.tickers.get(i);
			
			if (ticker != null){
				ticker.tick();
			}
		}
	}
}
