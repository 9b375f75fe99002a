/*
 * Fetches UDP session details for a client id under command 0xa01 and stores them in the
 * UdpService login state. send clears the connecting flag before the request goes out. onResponse
 * fills in the key and the parsed server nodes and then sets the flag again, so the flag stays
 * false between request and reply.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.udpstatistic.SessionState;
import com.zallarix.zmgamesdk.udpstatistic.UdpAddress;
import com.zallarix.zmgamesdk.udpstatistic.UdpService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class GetUdpInfoProtocol extends ProtocolTask
{
	private int clientId = 0;

	public GetUdpInfoProtocol(SdkCore context)
	{
		super(0xa01, context);
	}

	/**
	 * Uses the global SdkCore instance rather than a context passed in by the caller.
	 */
	public static void send(int mobileId)
	{
		SdkCore context = SdkCore.getInstance();
		GetUdpInfoProtocol protocol = (GetUdpInfoProtocol) context.getNetManager().getProtocol(0xa01);
		protocol.clientId = mobileId;
		SessionState loginInfo = UdpService.getInstance().getLoginInfo();
		loginInfo.setConnecting(false);
		protocol.send();
	}

	@Override
	public boolean fillRequest(PacketWriter writer)
	{
		writer.writeInt(clientId);
		DebugLog.logMessage(StringUtils.toJson("cmd", "NsGetUdpInfo", "opt", "send", "clientId", Integer.valueOf(clientId)).toString());
		return true;
	}

	@Override
	public void onResponse(PacketReader reader)
	{
		String secretKey = reader.readUtf8String();
		String serverStr = reader.readUtf8String();
		// the secret key itself is kept out of the log
		DebugLog.logMessage(StringUtils.toJson("cmd", "NsGetUdpInfo", "opt", "response", "secretKey", "***", "jsonString", serverStr)
				.toString());
		List<UdpAddress> addressList = new ArrayList<UdpAddress>();
		try
		{
			// The server list is a JSON array of strings. Entries that UdpAddress.parse turns into
			// null are skipped, and a malformed array is caught below, keeping whatever was parsed
			// before the failure, which may be nothing.
			JSONArray jArray = new JSONArray(serverStr);
			for (int i = 0; i < jArray.length(); i++)
			{
				UdpAddress address = UdpAddress.parse(jArray.getString(i));
				if (address != null)
				{
					addressList.add(address);
				}
			}
		}
		catch (Exception e)
		{
		}
		SessionState loginInfo = UdpService.getInstance().getLoginInfo();
		// The secret key is stored in serverAddress.
		loginInfo.serverAddress = secretKey;
		loginInfo.serverNodes = addressList;
		// Connecting is set even when no node was parsed.
		loginInfo.setConnecting(true);
	}

}
