/*
 * Asks the server to join a real-time voice room over command 272 and, on a successful reply,
 * starts the voice engine with the returned channel details. sendCallParam decodes the room key
 * and acts only for game value 100: it fills the shared registered instance and sends without
 * waiting. onReceive reads a fixed header and stops unless the result is 0 and the type is an RTV
 * server type. It then reads the connection fields, builds a VoiceEngineCallParam and passes it,
 * with a rebuilt room key, to the realtime voice manager.
 */
package com.zallarix.zmgamesdk.core.protocol2;

import android.text.TextUtils;

import com.zallarix.audio.manager.VoiceEngineCallParam;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.SdkConfig;
import com.zallarix.zmgamesdk.core.misc.ValueHolder;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.realtimevoice.mgr.RTVTmpParameter;
import com.zallarix.zmgamesdk.realtimevoice.mgr.RtvRoom;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * RTV语音房间呼叫协议
 */
public class VoiceCallProtocol extends ProtocolRequest
{
	/**
	 * Fields live on the single registered instance, so their values persist between sends;
	 * gameServerId, extraValue and flag are never assigned and always go out as 0.
	 */
	private byte audioType;
	private int gameId;
	private int gameServerId;
	private int cmdValue;
	private int extraValue;
	private byte flag;
	
	public static void sendCallParam(SdkCore client, RTVTmpParameter p)
	{
		ValueHolder parsed = BaseContact.parseKey(p.getHashKey());
		if (RtvRoom.isRtvGameId(parsed.value))
		{
			byte type = RtvRoom.toServerType(parsed.value);
			switch (parsed.value)
			{
				default:
					break;
				case 100:
					{
						// parsed.text must be a decimal room number, or Integer.parseInt throws
						// NumberFormatException.
						int roomID = Integer.parseInt(parsed.text);
						VoiceCallProtocol proto = (VoiceCallProtocol)client.getAudioHandler().getProtocol(272);
						proto.audioType = type;
						proto.gameId = SdkConfig.projectId;
						proto.cmdValue = roomID;
						proto.send();
					}
			}
		}
	}
	
	public VoiceCallProtocol(SdkCore client)
	{
		super(272, client);
	}

	@Override
	protected boolean fillRequest(PacketWriter writer)
	{
		writer.writeByte(audioType);
		writer.writeInt(gameId);
		writer.writeInt(gameServerId);
		writer.writeInt(cmdValue);
		writer.writeInt(extraValue);
		writer.writeByte(flag);
		
		return true;
	}

	@SuppressWarnings("unused")
	@Override
	protected void onReceive(PacketReader reader)
	{
		byte ati = reader.readByte();
		int gid = reader.readInt();
		int gsid = reader.readInt();
		int vid = reader.readInt();
		int cid = reader.readInt();
		byte result = reader.readByte();

		Logger.info(""+vid + "" + result+",audioType="+ati);
		// The rest of the packet is read only on success, so a failed reply leaves it unread.
		if (0 != result || !RtvRoom.isRtvServerType(ati))
			return;

		int voiceGroup = reader.readInt();
		String voiceKey = reader.readUtf8String();
		int period = reader.readInt();
		String cch = reader.readUtf8String();
		int serverId = reader.readInt();
		int imServerId = reader.readInt();

		String asList = reader.readUtf8String();
		int dywSwitchLimit = reader.readShort();
		String dgwServers = reader.readUtf8String();

		StackLog.log((Object) ("asList =" + asList + ",imServerId =" + imServerId +
						",channelId =" + voiceGroup + "" + voiceKey +
						",checkCode =" + cch + ",groupId =" + vid + ",gameServerId =" + gsid + 
						",channelServerId=" + serverId + "" +cid +",dywSwitchLimit=" + dywSwitchLimit+ ",dgwServers=" + dgwServers)); 	

		VoiceEngineCallParam voiceLoginParam = new VoiceEngineCallParam();
		voiceLoginParam.setChannelId(voiceGroup);
		voiceLoginParam.setChannelServerId(serverId);
		voiceLoginParam.setUserId(client.getAccountInfo().zmId);
		voiceLoginParam.setCheckCode(cch);
		voiceLoginParam.setImServerId(imServerId);
		// A null or empty dgwServers is left unset on the parameter.
		if(!TextUtils.isEmpty(dgwServers)){
			voiceLoginParam.setDgwServers(dgwServers);
		}
		try
		{
			// asList is a JSON array of [host, port] pairs and only the first pair is used:
			// [["a",9000],["b",9001]] gives host a and port 9000. An empty array leaves host and
			// port unset but still starts the session.
			JSONArray jsonArray = new JSONArray(asList);
			if (jsonArray.length() > 0)
			{
				JSONArray jsonArray2 = jsonArray.getJSONArray(0);
				String audioHost = jsonArray2.getString(0);
				int audioProt = jsonArray2.getInt(1);
				voiceLoginParam.setAudioHost(audioHost);
				voiceLoginParam.setAudioPort(audioProt);
			}

			// The key is rebuilt from the reply's own type, game, server and group ids.
			RTVTmpParameter rtvTmpParameter = RTVTmpParameter.obtain(RtvRoom.makeHashKey(ati, gid, gsid, vid), 
					gid, gsid, vid, cid);
			client.getRealtimeVoiceManager().startRtvForLib(voiceLoginParam, rtvTmpParameter);
		}
		catch (JSONException e)
		{
			// A malformed asList skips starting the session, though handleReply still marks the
			// request answered.
			e.printStackTrace();
			return;
		}
	}
}
