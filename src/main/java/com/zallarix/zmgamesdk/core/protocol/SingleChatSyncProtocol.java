/*
 * Receives synchronized one-to-one chat history under command 1041 and dispatches each entry as a
 * ChatMsg with sync set to true. It never builds a request. Unlike the live 1040 path, the sender
 * is the current account and the receiver is the peer id from the packet. Entries are dropped
 * while the account id is still -1.
 */
package com.zallarix.zmgamesdk.core.protocol;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.chatMsg.ChatMsg;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class SingleChatSyncProtocol extends ProtocolTask {
    public SingleChatSyncProtocol(SdkCore context) {
        super(1041, context);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        return false;
    }

    @Override
    public void onResponse(PacketReader reader) {
        // A leading byte of 1 means a message follows; for any other value, the rest is left
        // unread.
        boolean success = reader.readByte() == 1;
        if (success) {
            int fromId = reader.readInt();// 发送的好友id
            int seq = reader.readInt();
            int serverTime = reader.readInt();
            String rawBody = reader.readUtf8String();
            boolean self = reader.readByte() == 1;// 自己发是1,自己收是0
            int msgId = reader.readInt();
            // The trailing short is read and discarded.
            reader.readShort();
            try {
                // The body is parsed and re-serialized as a JSON array. A body that is not an
                // array is logged and dropped.
                String content = new JSONArray(rawBody).toString();
                byte[] body = content.getBytes("utf-8");
                // This check runs after parsing, so a JSON error is still logged while the account
                // id is unset.
                if (context.getAccountInfo().zmId == -1) {
                    Logger.error("NsSingleChatSynchronised userId unInit");
                    return;
                }
                ChatMsg msg = new ChatMsg();
                // The sender is always the local account id and the receiver is the peer id,
                // whatever the self flag says. For example, zmId 7 and fromId 42 give sendId "7"
                // and recId "42".
                msg.setSendId(String.valueOf(context.getAccountInfo().zmId));
                msg.setRecType(0);
                msg.setRecId(String.valueOf(fromId));
                msg.setMsgServerId(seq);
                msg.setClientTime(serverTime);
                msg.setMsgId(msgId);
                msg.setServerTime(msgId);
                msg.setSent(self);// 自己发的
                msg.setRead(self);
                msg.setSync(true);
                msg.setSendState(2);
                msg.setData(body);
                context.getChatMsgManager().dispatchMessage(msg);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.error("Catch Exception: " + e.getMessage());
            }

        }
    }
}
