/*
 * Sets the SDK clock from a server timestamp in seconds, either from a reply here or from any
 * caller of the static syncTime.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class TimeSyncProtocol extends ProtocolTask
{

	protected TimeSyncProtocol()
	{
		// Built with command 0 and no context. onResponse passes that context on, but syncTime
		// does not use it.
		super(0, null);
	}

	@Override
	public boolean fillRequest(PacketWriter writer)
	{
		return true;
	}

	@Override
	public void onResponse(PacketReader reader)
	{
		int timestamp = reader.readInt();
		syncTime(context, timestamp);
	}

	public static void syncTime(SdkCore context, int timestamp)
	{
		TimeUtils.setElapsedSeconds(timestamp);
		Logger.debug("同步服务器时间 " + TimeUtils.formatTimestampSeconds(timestamp, "yyyy-MM-dd HH:mm:ss"));
	}

}
