/*
 * Sends a register-and-bind request under command 0x15 with a user name and password, then stores
 * the server's result on the account info. The static send fills the shared instance's fields,
 * sends, and then blocks in waitForResponse with a 10000L limit, returning what that call returns.
 * onResponse clears the login-pending flag and writes bindResult and bindResultText for the caller
 * to read after the wait.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.KeyedCounter;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class RegisterAndBindProtocol extends ProtocolTask {
	private String userName = null;
	private String password = null;

	public RegisterAndBindProtocol(SdkCore context) {
		super(0x15, context);
	}

	public static boolean send(SdkCore pcc, String userName, String password) {
		RegisterAndBindProtocol regBind = (RegisterAndBindProtocol) pcc.getProtocolManager().getProtocol(0x15);

		regBind.userName = userName;
		regBind.password = password;

		regBind.send();

		return regBind.waitForResponse(10000L);
	}

	@Override
	public boolean fillRequest(PacketWriter writer) {
		// Each request starts with a fresh id from KeyedCounter, keyed on this instance. The reply
		// echoes an int, which onResponse reads and skips.
		writer.writeInt(KeyedCounter.nextIdFor(this));
		writer.writeShort(SdkConfig.projectId);
		writer.writeString(userName);
		writer.writeString(password);
		return true;
	}

	@Override
	public void onResponse(PacketReader reader) {
		// Clears the login-pending flag on the protocol manager, as the 0x14 login reply also
		// does.
		context.getProtocolManager().setLoginPending(false);
		reader.readInt();
		int result = reader.readShort();
		String msg = "";

		// A message string follows only when the result is non-zero; on success msg stays empty.
		if (result != 0) {
			msg = reader.readUtf8String();
		}

		context.getAccountInfo().bindResult = result;
		context.getAccountInfo().bindResultText = msg;

		Logger.info("CCProtocol, [registerAndBind]0x15, response, result: " + result + ", msg: " + msg);
	}
}
