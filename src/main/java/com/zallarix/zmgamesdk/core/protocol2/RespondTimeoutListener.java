/*
 * Callback on a request's retry timer that ignores the message fields and calls the owner's
 * onTimeout only if no reply has been marked yet.
 */
package com.zallarix.zmgamesdk.core.protocol2;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class RespondTimeoutListener implements MessageCallback
{
	final ProtocolRequest owner;
	
	RespondTimeoutListener(ProtocolRequest owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onMessage(int what, int arg1, Object arg2)
	{
		Logger.info("ProtocolTest: " + Integer.toHexString(owner.cmdId) + 
				" onRespondTimeOut? " + owner.replyReceived);
		if (!owner.replyReceived)
			owner.onTimeout();
	}
}
