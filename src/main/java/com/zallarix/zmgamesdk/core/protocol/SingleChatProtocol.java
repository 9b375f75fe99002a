/*
 * Carries one-to-one chat under command 1040, sub-command 1, in both directions. receive fills the
 * shared instance from a ChatMsg and calls sendSub, which writes the sub id byte and then the four
 * fields from writeSubBody. Incoming sub 1 packets are rebuilt as a ChatMsg addressed to the
 * current account and handed to the chat message manager. The fields hold only the latest outgoing
 * message, and each receive call overwrites them.
 */
package com.zallarix.zmgamesdk.core.protocol;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class SingleChatProtocol extends MultiSubProtocol {
    private int fromUserId;
    private int toUserId;
    private String content;
    private int flag;

    public SingleChatProtocol(SdkCore context) {
        super(1040, context);
        // The -1 values and empty content mark fields that receive has not yet set.
        fromUserId = -1;
        toUserId = -1;
        flag = -1;
        content = "";
    }

    /**
     * Uses the shared 1040 instance. The body becomes the content; toUserId carries the client
     * time, which the ack returns as the message key, and flag the send type.
     */
    public static void receive(SdkCore core, int type, int fromId, ChatMsg chatMsg) {
        SingleChatProtocol pro = (SingleChatProtocol) core.getProtocolManager().getProtocol(1040);
        try {
            // The UTF-8 decode runs first. If it throws, none of the fields change and nothing is
            // sent.
            pro.content = new String(chatMsg.getData(), "utf-8");
            pro.fromUserId = fromId;
            pro.toUserId = chatMsg.getClientTime();
            pro.flag = chatMsg.getSendType();
            pro.sendSub(1);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public boolean writeSubBody(int subId, PacketWriter writer) {
        switch (subId) {
        case 1:
            // Wire order after the sub id byte: sender id, client time, content string, send type.
            writer.writeInt(fromUserId);
            writer.writeInt(toUserId);
            writer.writeString(content);
            writer.writeInt(flag);
            break;
        }
        return true;
    }

    @Override
    public void onResponse(PacketReader reader) {
        byte id = reader.readByte();
        StackLog.log("NsSingleChat " + "subId=" + id);
        switch (id) {
        case 1:
            int fromId = reader.readInt();
            // Reply layout: sender id, sequence, server time, JSON body, self flag and message id,
            // followed by a short and two bytes that are read and dropped.
            int seq = reader.readInt();
            int serverTime = reader.readInt();
            String rawBody = reader.readUtf8String();
            boolean self = reader.readByte() == 1;
            int msgId = reader.readInt();
            reader.readShort();
            reader.readByte();
            reader.readByte();

            try {
                // The body must parse as a JSON array. It is re-serialized before encoding, so the
                // raw text's spacing is not kept. A body that is not an array throws
                // JSONException, and the message is dropped.
                byte[] body = new JSONArray(rawBody).toString().getBytes("utf-8");
                ChatMsg msg = new ChatMsg();
                msg.setSendId(String.valueOf(fromId));
                msg.setRecType(0);
                // The receiver is the logged-in account's zmId, with recType 0. The server time is
                // stored as the client time, and msgId is stored as both message id and server
                // time.
                msg.setRecId(String.valueOf(context.getAccountInfo().zmId));
                msg.setMsgServerId(seq);
                msg.setClientTime(serverTime);
                msg.setMsgId(msgId);
                msg.setServerTime(msgId);
                msg.setSendState(2);
                // A self flag of 1 marks the message as both sent and read. Sync is false here,
                // unlike the 1041 history path.
                msg.setSent(self);
                msg.setRead(self);
                msg.setSync(false);
                msg.setData(body);

                context.getChatMsgManager().dispatchMessage(msg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        }
    }
}
