/*
 * A message callback that ignores every message it receives.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class NoopCallback implements MessageCallback {
	final SocketConnection owner;

	NoopCallback(SocketConnection owner) {
		this.owner = owner;
	}

	@Override
	public void onMessage(int type, int arg1, Object obj) {
	}
}
