/*
 * Runs after retryDelay and, if the request is still unanswered, ticks the owner's retry timer,
 * whose registered callback is a RespondTimeoutListener.
 */
package com.zallarix.zmgamesdk.core.protocol2;

class RetryRunnable implements Runnable
{
	final ProtocolRequest owner;
	
	RetryRunnable(ProtocolRequest owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run()
	{
		if (!owner.replyReceived)
			owner.retryTimer.sendTick();
	}
}
