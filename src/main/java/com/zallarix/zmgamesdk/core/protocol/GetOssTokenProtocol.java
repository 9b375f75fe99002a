/*
 * Asks the server under command 35 (0x23) for storage credentials and hands the returned JSON to
 * the ArchiveManager. It then posts a ResultCode event so listeners learn that the round trip
 * finished.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.archive.ArchiveManager;
import com.zallarix.zmgamesdk.archive.error.ResultCode;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class GetOssTokenProtocol extends ProtocolTask
{

	public static void send(SdkCore context)
	{
		StackLog.log("archive 0x23 NsGetOssToken ");
	 	GetOssTokenProtocol protocol=(GetOssTokenProtocol) context.getNetManager().getProtocol(35);
		protocol.send();
	}
	/**
	 * Static and only ever pre-incremented, so the first request carries 1, the next 2, and so on
	 * across all instances.
	 */
	private static int seqCounter;

	public GetOssTokenProtocol(SdkCore context)
	{
		super(35, context);
	}

	@Override
	public boolean fillRequest(PacketWriter writer)
	{
		writer.writeInt(++seqCounter);
		return true;
	}

	@Override
	public void onResponse(PacketReader reader)
	{
		int seq = reader.readInt();
		// The result byte is only logged, and the credentials are updated whatever value it holds.
		byte result = reader.readByte();
		String token = reader.readUtf8String();
		try{
			
			JSONObject jsonObj=new JSONObject(token);
			// the token data holds credentials, so it is not logged
			StackLog.log("archive 0x23 seq ="+seq+",ret ="+result);
			ArchiveManager.getInstance(context.getContext()).updateCredentials(jsonObj);
		}catch(Exception e){
			Logger.error("archive 0x23 e.getMessage() ="+e.getMessage());
		}
		// Posted on success and on failure alike, so this event alone does not tell the two apart.
		EventBus.getDefault().post(ResultCode.forThree());
	}

}
