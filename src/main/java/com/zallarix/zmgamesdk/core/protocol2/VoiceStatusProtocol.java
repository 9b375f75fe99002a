/*
 * Sends a status request for a real-time voice room over command 273. sendStatus decodes the room
 * key and acts only for game value 100: it fills the shared registered instance with the room
 * number, a zero sub-type and a zero channel flag, then sends without waiting. onReceive reads
 * nothing, so a reply only marks the request answered.
 */
package com.zallarix.zmgamesdk.core.protocol2;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ValueHolder;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.realtimevoice.mgr.RtvRoom;

public class VoiceStatusProtocol extends ProtocolRequest
{
	private byte audioType;
	private int subType;
	private int channelFlag;
	private int value;
	
	public static void sendStatus(SdkCore client, String hashKey)
	{
		ValueHolder parsed = BaseContact.parseKey(hashKey);
		if (RtvRoom.isRtvGameId(parsed.value))
		{
			byte type = RtvRoom.toServerType(parsed.value);
			switch (parsed.value)
			{
				default:
					break;
				case 100:
					{
						// Throws NumberFormatException when the text part of the key is not a
						// decimal number.
						int roomId = Integer.parseInt(parsed.text);
						VoiceStatusProtocol proto = (VoiceStatusProtocol)client.getAudioHandler().getProtocol(273); 
						proto.audioType = type;
						proto.subType = 0;
						proto.channelFlag = 0;
						proto.value = roomId;
						proto.send();
					}
			}
		}
	}
	
	public VoiceStatusProtocol(SdkCore client)
	{
		super(273, client);
	}

	@Override
	protected boolean fillRequest(PacketWriter writer)
	{
		writer.writeByte(audioType);
		writer.writeInt(subType);
		writer.writeInt(channelFlag);
		writer.writeInt(value);
		
		return true;
	}

	@Override
	protected void onReceive(PacketReader reader)
	{
	}
	
}
