/*
 * On a message it receives, marks the voice room's audio as failed, interrupts threads waiting in
 * ProtocolRequest, then asks the keeper to schedule a retry.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.protocol2.ProtocolRequest;

class ConnectCallback implements MessageCallback {
	final SocketConnection owner;

	ConnectCallback(SocketConnection owner) {
		this.owner = owner;
	}

	@Override
	public void onMessage(int type, int status, Object obj) {
        owner.context.getRealtimeVoiceManager().getRoom().setAudioSuccess(false);
		ProtocolRequest.interruptWait();
		owner.context.getRealtimeVoiceManager().getKeeper().scheduleRetry();
	}
}
