/*
 * Sends numbered heartbeats over command 258 and counts how many are still unanswered. With three
 * outstanding, further sends are refused and isHeartbeatLost turns true. Any reply resets the
 * count.
 */
package com.zallarix.zmgamesdk.core.protocol2;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

/**
 * 心跳协议处理
 */
public class HeartbeatProtocol extends ProtocolRequest
{
	int sequence = 0;
	int pendingCount = 0;
	
	public HeartbeatProtocol(SdkCore client)
	{
		super(258, client);
	}
	
	public boolean isHeartbeatLost()
	{
		return pendingCount == 3;
	}
	
	public void resetPending()
	{
		pendingCount = 0;
	}

	@Override
	public boolean fillRequest(PacketWriter writer)
	{
		if (pendingCount == 3) {
			Logger.error("heartbits list max,network down!");
			return false;
		}
		
		writer.writeInt(sequence);
		++pendingCount;
		// Wraps before Integer.MAX_VALUE is reached, so sequence stays within 0 to MAX_VALUE-1.
		if (++sequence == Integer.MAX_VALUE)
			sequence = 0;
		
		return true;
	}

	@Override
	public void onReceive(PacketReader reader)
	{
		int heartId = reader.readInt();
		int heartLatency = reader.readInt();
		
		// Any reply clears the count, whatever heart id it carries.
		pendingCount = 0;
	    Logger.info("处理 cmd 0x102 heart ID: " + heartId);
	}
	
}
