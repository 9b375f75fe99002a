/*
 * Sends room chat traffic and receives room messages and audio updates under command 0x0982, split
 * into sub-protocols. Each static sender loads fields onto the protocol instance the net manager
 * returns and then calls sendSub. writeSubBody reads those fields: sub 1 uses roomId, body,
 * msgType and subType, while sub 2 uses roomId and requestJson. Because fields persist on the
 * instance, a sender must set every field its sub uses before sending. Replies are routed by a
 * leading id byte either to incoming text messages or to audio url and text updates in the chat
 * message manager.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.misc.ValueHolder;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoomChatProtocol extends MultiSubProtocol
{

	private int roomId;
	private String body;
	private int msgType=-1;
	private int subType=-1;
	private String requestJson;
	public RoomChatProtocol(SdkCore context)
	{
		super(0x0982, context);
	}

	public static void sendChatMessage(SdkCore context, int roomId,ChatMsg msg){
		try
		{
			RoomChatProtocol protocol = (RoomChatProtocol) context.getNetManager().getProtocol(0x0982);
			protocol.roomId = roomId;
			// UTF-8 is always supported on the Java platform, so the catch below is not expected
			// to run.
			protocol.body=new String(msg.getData(),"utf-8");
			protocol.msgType=msg.getSendType();
			// The client time is sent in the subType slot.
			protocol.subType=msg.getClientTime();
			protocol.sendSub(1);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
	}
	
	public static void sendAudio(SdkCore context, String hk, String url,String hash,int size)
	{
		RoomChatProtocol protocol = (RoomChatProtocol) context.getNetManager().getProtocol(0x0982);
		ValueHolder key=BaseContact.parseKey(hk);
		// The room id is the numeric text part of the key. Non-numeric text throws
		// NumberFormatException, which is not caught here.
		protocol.roomId = Integer.parseInt(key.text);
		JSONObject json=new JSONObject();
		try
		{
			// Type 2 marks a plain audio upload, and type 3 below also carries its text. Both go
			// out as sub 2.
			json.put("type", 2);
			json.put("hash", hash);
			json.put("size", size);
			json.put("url", url);
			protocol.requestJson=json.toString();
			protocol.sendSub(2);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	public static void sendAudioWithText(SdkCore context, String hk, String url,String hash,int size,String text)
	{
		RoomChatProtocol protocol = (RoomChatProtocol) context.getNetManager().getProtocol(0x0982);
		ValueHolder key=BaseContact.parseKey(hk);
		protocol.roomId = Integer.parseInt(key.text);
		JSONObject json=new JSONObject();
		try
		{
			json.put("type", 3);
			json.put("hash", hash);
			json.put("size", size);
			json.put("url", url);
			json.put("text", text);
			protocol.requestJson=json.toString();
			protocol.sendSub(2);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean writeSubBody(int p, PacketWriter writer)
	{
		switch (p)
		{
			case 1:
				writer.writeInt(roomId);
				writer.writeString(body);
				writer.writeInt(msgType);
				writer.writeInt(subType);
				break;
			case 2:
				writer.writeInt(roomId);
				writer.writeString(requestJson);
				break;
		}
		// Unknown sub values write nothing but still return true.
		return true;

	}

	@Override
	public void onResponse(PacketReader reader)
	{
		byte id = reader.readByte();
		// Read for every id. For incoming messages it becomes the message's receive id.
		int p = reader.readInt();
		switch (id)
		{
			case 1:
				int mobileId = reader.readInt();
				int roomId = reader.readInt();
				int sendTime = reader.readInt();
				String msgJson = reader.readUtf8String();
				// A trailing short that this handler reads and discards.
				reader.readShort();
				SwitchLog.log("NsGameRoomChat rec msgJson = "+msgJson);
				try
				{
					// The body is parsed and re-serialized as a JSON array before becoming the
					// message data. A body that is not an array throws JSONException, and the
					// message is dropped.
					byte[] bytes=new JSONArray(msgJson).toString().getBytes("utf-8");
					ChatMsg msg = new ChatMsg();
					msg.setSendId(String.valueOf(mobileId));
					// The receive id gets p, and the room id read above goes into msgServerId.
					msg.setRecType(100);
					msg.setRecId(String.valueOf(p));
					msg.setMsgServerId(roomId);
					msg.setServerTime(sendTime);
					msg.setStatus(0);
					msg.setSubType(0);
					// Incoming messages are marked as sent, not outgoing and unread.
					msg.setSendState(2);
					msg.setOutgoing(false);
					msg.setSent(true);
					msg.setRead(false);
					msg.setData(bytes);
					context.getChatMsgManager().dispatchMessage(msg);
				}
				catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;

			case 2:
				String jsonRec = reader.readUtf8String();
				SwitchLog.log("NsGameRoomChat rec res = "+jsonRec);
				try
				{
					JSONObject json=new JSONObject(jsonRec);
					// Type 2 updates the audio url and size for the hash, and type 3 updates its
					// text. Other types are ignored, and a missing hash, url or text is caught and
					// logged.
					int type=json.getInt("type");
					if(type==2){
						String hash=json.getString("hash");
						String url=json.getString("url");
						int size=json.optInt("size", 0);
						Logger.debug("audio file size = "+size);
						context.getChatMsgManager().updateAudioUrl(hash, url,size);
					}else if(type==3){
						String hash=json.getString("hash");
						String text=json.getString("text");
						SwitchLog.log("NsGameRoomChat rec text = "+text);
						context.getChatMsgManager().updateAudioText(hash, text);
					}
				}
				catch (JSONException e)
				{
					Logger.error("NsGameRoomChat ox982 onRespond e.getMessage()="+e.getMessage());
				}
				
				break;
			// Unknown ids are ignored without reading the rest of the packet.
			default:
				break;
		}
	}

}
