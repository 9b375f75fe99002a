/*
 * Applies new unread counts pushed with command 0x42E to recent conversations; fillRequest returns
 * false, so it sends nothing. Only local type 0 with a positive count is handled. The conversation
 * for that key is fetched or created, its unread count is updated and saved to the key database,
 * it is touched in the session manager, and listeners are notified.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.model.BaseContact;
import com.zallarix.zmgamesdk.core.model.ConversationItem;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class ChatMessageProtocol extends ProtocolTask {
    public ChatMessageProtocol(SdkCore sdkCore) {
        super(0x42E, sdkCore);
    }

    @Override
    public boolean fillRequest(PacketWriter request) {
        return false;
    }

    @Override
    public void onResponse(PacketReader reply) {
        byte chatType = reply.readByte();
        String destId = reply.readUtf8String();
        int unreads = reply.readShort(); // newUnread
        int msgId = reply.readInt();
        int local = BaseContact.toLocalType(chatType);
        switch (local) {
            case 0:
                // A count of zero or less leaves the conversation untouched and unsaved.
                if (unreads > 0) {
                    String key = BaseContact.buildKey(0, destId);
                    ConversationItem cv = context.getChatSessionManager().getOrCreateRecent(key);
                    // The unread count is updated before saveRecent so that the stored item
                    // carries the new count.
                    context.getChatSessionManager().updateUnread(cv, unreads);
                    SdkCore.getInstance().getChannelInfo().getKeyDb().saveRecent(cv);
                    SdkCore.getInstance().getChatSessionManager().touchRecent(cv);
                    cv.notifyAsync();
                }
                break;
        }
    }
}
