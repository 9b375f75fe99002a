/*
 * Handles the server's acknowledgement of a room chat message under command 0x0983 and completes
 * the matching pending send in the chat manager.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class RoomChatAckProtocol extends ProtocolTask
{

	public RoomChatAckProtocol(SdkCore context)
	{
		super(0x0983, context);
	}

	@Override
	public boolean fillRequest(PacketWriter writer)
	{
		// Writes nothing and returns false.
		return false;
	}

	@Override
	public void onResponse(PacketReader reader)
	{
		int roomId = reader.readInt();
		int mobileId = reader.readInt();
		int seq = reader.readInt();
		// The key uses 100, the same value RoomChatProtocol sets as the receive type of incoming
		// room messages.
		String hk=BaseContact.buildKey(100, roomId);
		byte result = reader.readByte(); //0=失败 ，1=成功
		Logger.debug("NsGameRooChatAck hk="+hk+",result ="+result);
		// Any nonzero byte is handled as failure: its error text is shown and the task is
		// completed with zero times. Zero is handled as success and carries the server send time.
		if (result != 0)
		{
			String error = reader.readUtf8String();
			context.showError(error);
			context.getChatManager().completeTask(hk, seq, mobileId, 0, 0, false);
		}
		else
		{
			int sendTime = reader.readInt();
			context.getChatManager().completeTask(hk, seq, mobileId, sendTime, 0, true);
		}
	}
	
}
