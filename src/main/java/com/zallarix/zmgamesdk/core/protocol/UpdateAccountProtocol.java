/*
 * Receives the account-update reply on command 0x16 and posts a single ResultEvent success; it
 * never builds a request.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.account.event.ResultEvent;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

import org.greenrobot.eventbus.EventBus;

public class UpdateAccountProtocol extends ProtocolTask {
	/**
	 * Latch for this instance: after the first reply, later replies are only logged and post
	 * nothing, for as long as the instance lives.
	 */
	private boolean received = false;

	public UpdateAccountProtocol(SdkCore context) {
		super(0x16, context);
	}

	@Override
	public boolean fillRequest(PacketWriter writer) {
		return false;
	}

	@Override
	public void onResponse(PacketReader reader) {
		Logger.info("CCProtocol, [updateZmAccount]0x16, response, hasReceived: " + received);
		if (!received) {
			received = true;
			EventBus.getDefault().post(ResultEvent.ofSuccess());
		}
	}
}
