/*
 * Message callback that ignores its arguments and sets the SDK event center to state 1; NodeServer
 * registers it on its main-looper dispatcher.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class ConnectListener implements MessageCallback {

	final NodeServer owner;

	ConnectListener(NodeServer owner) {
		this.owner = owner;
	}

	@Override
	public void onMessage(int what, int arg, Object obj) {
		//连接成功
		owner.context.getEventCenter().changeState(1);
	}
}
