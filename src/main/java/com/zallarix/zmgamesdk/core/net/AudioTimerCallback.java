/*
 * Drains one pending packet from the owning AudioProtocolHandler per dispatcher message, unless
 * the static handleInLoginThread flag is set.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

/**
 * 语音TimerCallback
 */
class AudioTimerCallback implements MessageCallback {
	final AudioProtocolHandler owner;

	AudioTimerCallback(AudioProtocolHandler owner) {
		this.owner = owner;
	}

    @Override
	public void onMessage(int msgType, int msgStatus, Object op) {
		if (!AudioProtocolHandler.handleInLoginThread) {
			this.owner.dispatchNext();
		}
	}

}
