/*
 * Sends and receives chat media descriptors as JSON for command 0x41C (1052). Both static senders
 * work the same way on the registered instance. They split the destination key into a type and an
 * id, convert the type to its server form and parse the id as an int. They then build a JSON
 * payload and send it, and fillRequest writes type byte, id int and payload string. Replies carry
 * the same triple. JSON type 2 updates an audio message's URL and size by hash, type 3 updates its
 * text by hash, and other types are ignored.
 */
package com.zallarix.zmgamesdk.core.protocol;

import org.json.JSONException;
import org.json.JSONObject;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.ValueHolder;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class ChatResourceProtocol extends ProtocolTask {
    /**
     * These defaults stay in place until a sender sets all three fields just before send().
     */
    private byte mediaType = (byte) -1;//type
    private int mediaId = -1;//destId
    private String payload = "";//resource

    public static void sendChatPic(SdkCore sdkCore, String destkey, String mediaurl, String mimicKey, int duration) {
        ChatResourceProtocol protocol = (ChatResourceProtocol) sdkCore.getProtocolManager().get(1052);
        ValueHolder holder = BaseContact.parseKey(destkey);
        protocol.mediaType = BaseContact.toServerType(holder.value);
        // Integer.parseInt throws NumberFormatException when the key's text part is not numeric.
        // That exception is outside the JSONException handler.
        protocol.mediaId = Integer.parseInt(holder.text);
        try {
            JSONObject object = new JSONObject();
            // Type 2 payload: hash, size and url; the duration argument is stored under "size".
            // The reply handler reads "size" back as the audio file size.
            object.put("type", 2);
            object.put("hash", mimicKey);
            object.put("size", duration);
            object.put("url", mediaurl);
            protocol.payload = object.toString();
            // send() sits inside the try, so a JSON failure logs and sends nothing.
            protocol.send();
        } catch (JSONException e) {
            Logger.error("sendNsChatPic sendRecordResource error : " + e.getMessage());
        }
    }

    /**
     * Same flow with "type" 3. mimicKey goes into "hash" and txt into "txt"; the reply
     * handler reads them back in that order.
     */
    public static void sendRecordText(SdkCore sdkCore, String destkey, String txt, String mediaurl, String mimicKey) {
        ChatResourceProtocol protocol = (ChatResourceProtocol) sdkCore.getProtocolManager().get(1052);
        ValueHolder holder = BaseContact.parseKey(destkey);
        protocol.mediaType = BaseContact.toServerType(holder.value);
        protocol.mediaId = Integer.parseInt(holder.text);
        try {
            JSONObject object = new JSONObject();
            object.put("type", 3);
            object.put("hash", mimicKey);
            object.put("url", mediaurl);
            object.put("txt", txt);
            protocol.payload = object.toString();
            protocol.send();
        } catch (JSONException e) {
            Logger.error("sendNsChatPic sendNsRecordText error : " + e.getMessage());
        }
    }

    public ChatResourceProtocol(SdkCore sdkCore) {
        super(0x41C, sdkCore);
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        request.writeByte(mediaType);
        request.writeInt(mediaId);
        request.writeString(payload);
        return true;
    }

    @Override
    public void onResponse(PacketReader reply) {
        // The reply header mirrors fillRequest: type byte, id int, then the JSON string.
        byte i_type = reply.readByte();
        int l_type = BaseContact.toLocalType(i_type);
        int l_destId = reply.readInt();
        String s_resource = reply.readUtf8String();
        BaseContact.buildKey(l_type, l_destId);
        try {
            JSONObject object = new JSONObject(s_resource);
            // getInt throws JSONException when "type" is missing, and that ends handling in the
            // catch below.
            switch (object.getInt("type")) {
                case 2:
                    String imageHash = object.getString("hash");
                    String imageUrl = object.getString("url");
                    // "hash" and "url" are required (getString throws if either is absent), but a
                    // missing "size" falls back to 0.
                    int size = object.optInt("size", 0);
                    Logger.debug("audio file size = " + size);
                    this.context.getChatMsgManager().updateAudioUrl(imageHash, imageUrl,size);
                    return;
                case 3:
                    String str1 = object.getString("hash");
                    String str2 = object.getString("txt");
                    SwitchLog.log((Object) ("NsChatRes rec text = " + str2));
                    // Type 3 looks up the message by the hash written under "hash" and applies the
                    // "txt" value as its text.
                    this.context.getChatMsgManager().updateAudioText(str1, str2);
                    return;
                default:
                    return;
            }
        } catch (JSONException e) {
            Logger.error("NsChatRes ox41c onRespond e.getMessage()=" + e.getMessage());
        }
    }
}
