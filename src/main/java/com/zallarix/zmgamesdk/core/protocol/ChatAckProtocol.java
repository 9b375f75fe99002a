/*
 * Handles chat acknowledgements for command 0x428 and never builds a request, because fillRequest
 * returns false. Each reply is read as chat type, destination id, message id, timestamp and result
 * byte. Only local type 0 is acted on: it completes the chat manager task keyed by
 * BaseContact.buildKey(0, destId).
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class ChatAckProtocol extends ProtocolTask {
    public ChatAckProtocol(SdkCore sdkCore) {
        super(0x428, sdkCore);
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        return false;
    }

    @Override
    public void onResponse(PacketReader reply) {
        // These fields must be read in this order and width, since the reader is sequential and
        // the trailing fields depend on the result.
        byte chatType = reply.readByte();
        int local = BaseContact.toLocalType(chatType);
        int destId = reply.readInt();
        int msgId = reply.readInt();
        int timestamp = reply.readInt();
        byte result = reply.readByte();
        Logger.debug("NsChatAckNew type  =" + chatType + ",result =" + result);
        switch (local) {
            case 0:
                String key = BaseContact.buildKey(0, destId);
                // Nonzero result: a text message follows. It is shown to the user and the task is
                // completed as failed with a 0..0 id range. Zero result: a min and a max id follow
                // instead.
                if (result != 0) {
                    String msg = reply.readUtf8String();
                    context.showMessage(msg);
                    context.getChatManager().completeTask(key, timestamp, msgId, 0, 0, false);
                }
                else {
                    int minId = reply.readInt();
                    int maxId = reply.readInt();
                    context.getChatManager().completeTask(key, timestamp, msgId, minId, maxId, true);
                }
                break;
        }
    }
}
