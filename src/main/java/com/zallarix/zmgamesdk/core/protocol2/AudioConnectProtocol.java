/*
 * Requests the audio session key over command 256 and blocks until the reply comes or the wait
 * ends. connect fetches the instance registered under 256, sends it and waits up to 60000 ms,
 * while onReceive stores the returned key in the account info.
 */
package com.zallarix.zmgamesdk.core.protocol2;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.AudioProtocolHandler;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class AudioConnectProtocol extends ProtocolRequest
{
	public static boolean connect(AudioProtocolHandler handler)
	{
		AudioConnectProtocol self = (AudioConnectProtocol)handler.getProtocol(256);
		self.send();
		// waitForReply returns true when no reply arrived, so connect returns true on timeout or
		// interrupt and false once the key has been stored.
		return self.waitForReply(60000);
	}

	public AudioConnectProtocol(SdkCore client)
	{
		super(256, client);
	}

	@Override
	public boolean fillRequest(PacketWriter writer)
	{
		Logger.info("");
		writer.writeInt(1);
		writer.writeByte((byte)0);
		return true;
	}

	@Override
	public void onReceive(PacketReader reader)
	{
		// Clears the flag that waitForReply set, before the reply fields are read.
		AudioProtocolHandler.setHandleInLoginThread(false);
		String sKey = reader.readUtf8String();
		int seq = reader.readInt();
		
		client.getAccountInfo().voiceSessionKey = sKey;
		Logger.info("" + seq);
	}
}
