/*
 * On each tick, dispatches one pending packet unless debugEnabled is set, then re-arms a 500 ms
 * tick while packets remain and none is pending, so a backlog drains one packet per tick.
 */
package com.zallarix.zmgamesdk.core.net;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

/**
 * Handle回调
 */
class ProtocolTimerCallback implements MessageCallback {
	final ProtocolHandler owner;

	ProtocolTimerCallback(ProtocolHandler owner) {
		this.owner = owner;
	}

    @Override
	public void onMessage(int type, int arg1, Object obj) {

		if (ProtocolHandler.debugEnabled) {
			if (owner.pendingCommands.size() > 0
					&& !owner.timer.hasPendingTick()) {
				owner.timer.sendTickDelayed(500);
			}
		} else {
			owner.dispatchNext();
			if (owner.pendingCommands.size() > 0
					&& !owner.timer.hasPendingTick()) {
				owner.timer.sendTickDelayed(500);
			}
		}
	}

}
