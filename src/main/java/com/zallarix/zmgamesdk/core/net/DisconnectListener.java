/*
 * Message callback for link loss: it clears cached SDK data, resets the network monitor and sets
 * event state 0. It then asks TcpConnController to check for a re-login, after that state is
 * reset.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.TcpConnController;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class DisconnectListener implements MessageCallback {
	
	final NodeServer owner;

	DisconnectListener(NodeServer owner) {
		this.owner = owner;
	}
	
	@Override
	public void onMessage(int what, int arg, Object obj) {
		owner.context.getDataManager().clearData();
		owner.context.getNetworkMonitor().reset();
		owner.context.getEventCenter().changeState(0);
		
		TcpConnController.checkReLogin();
	}
	
}
