/*
 * Logs in with an account and password under command 0x14 and records the result on the account
 * info. The static send fills the shared instance, sends, and blocks in waitForResponse with a
 * 15000L limit, returning what that call returns. onResponse clears the login-pending flag and
 * stores loginResult. On success, it replaces the stored user name and password with the values
 * the server returns.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.KeyedCounter;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class ZmLoginProtocol extends ProtocolTask {
	private String account = null;
	private String password = null;

	public ZmLoginProtocol(SdkCore context) {
		super(0x14, context);
	}

	public static boolean send(SdkCore core, String account, String password) {
		ZmLoginProtocol loginByZm = (ZmLoginProtocol) core.getProtocolManager().getProtocol(0x14);

		loginByZm.account = account;
		loginByZm.password = password;

		loginByZm.send();

		return loginByZm.waitForResponse(15000L);
	}

	@Override
	public boolean fillRequest(PacketWriter writer) {
		// A fresh KeyedCounter id leads each request and is logged. The reply's leading int is
		// read and skipped.
		int sequence = KeyedCounter.nextIdFor(this);
		writer.writeInt(sequence);
		writer.writeShort(SdkConfig.projectId);
		writer.writeString(account);
		writer.writeString(password);
		// A fixed byte 6 follows the credentials.
		writer.writeByte ((byte) 6);
		SwitchLog.log("0x14" + " seq " + sequence);
		return true;
	}

	@Override
	public void onResponse(PacketReader reader) {
		// The pending flag is cleared before anything is read from the reply.
		context.getProtocolManager().setLoginPending(false);
		reader.readInt();
		int result = reader.readShort();
		// The result is stored before the branch, so it is set for both success and failure.
		context.getAccountInfo().loginResult = result;
		String msg = "";
		// Success carries an account and password, stored as the mobile credentials. Only the
		// account is logged. Failure carries a message and clears the result text.
		if (result == 0) {
			String account = reader.readUtf8String();
			String password = reader.readUtf8String();
			context.getAccountInfo().userName = account;
			context.getAccountInfo().password = password;

			DebugLog.logFormat("mobileAccount: %s", account);
		} else {
			msg = reader.readUtf8String();
			context.getAccountInfo().loginResultText = "";
		}

		Logger.info("CCProtocol, [zmLogin]0x14, response, result: " + result + ", msg: " + msg);
	}
}
