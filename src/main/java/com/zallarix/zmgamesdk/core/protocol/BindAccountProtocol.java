/*
 * Binds an account and password to the current project with command 0x13 and blocks until the
 * server answers or 10 seconds pass. bindAccount takes the instance registered in the protocol
 * manager, stores both strings on it and sends, so fillRequest reads them from those fields.
 * onResponse clears the manager's pending flag, then stores the result code and text on the
 * session.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.KeyedCounter;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class BindAccountProtocol extends ProtocolTask{

	public static final int CMD = 0x13;

	private String account = null;
	private String password = null;
	
	/**
	 * Returns whatever waitForResponse(10000L) reports. Since the fields live on the one
	 * registered instance, a second call before this one's request is written would overwrite
	 * them.
	 */
	public static boolean bindAccount(SdkCore context, String account, String password) {
		BindAccountProtocol p = (BindAccountProtocol)context.getProtocolManager().get(CMD);
		p.account = account;
		p.password = password;
		p.send();
		return p.waitForResponse(10000L);
	}

	public BindAccountProtocol(SdkCore context) {
		super(CMD, context);
	}

	@Override
	public boolean fillRequest(PacketWriter request) {
		// Request layout: an int from KeyedCounter.nextIdFor(this), the project id as a short,
		// then account and password strings.
		request.writeInt(KeyedCounter.nextIdFor(this));
		request.writeShort(SdkConfig.projectId);
		request.writeString(account);
		request.writeString(password);
		return true;
	}

	@Override
	public void onResponse(PacketReader reply) {
		context.getProtocolManager().setPending(false);
		// The leading int is read and discarded only to advance the reader to the result short.
		reply.readInt();
		int result = reply.readShort();
		String msg = "";
		// Text follows only a nonzero result; for result 0, msg stays the empty string that was
		// assigned above.
		if (result != 0) {
			msg = reply.readUtf8String();
		}
		
		context.getSession().bindResult = result;
		context.getSession().bindResultText = msg;

		Logger.info("CCProtocol, [bindAccount]0x" + Integer.toHexString(CMD) + ", response, result: " + result + ", msg: " + msg);
	}
}
