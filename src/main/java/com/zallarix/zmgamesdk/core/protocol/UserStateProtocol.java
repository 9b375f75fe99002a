/*
 * Updates a friend's state from command 1028 pushes and refreshes the friend; it never builds a
 * request. The state byte is stored as the game flag, and whether it is zero decides which extra
 * fields are read.
 */
package com.zallarix.zmgamesdk.core.protocol;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.model.FriendContact;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;

public class UserStateProtocol extends ProtocolTask {

    public UserStateProtocol(SdkCore context) {
        super(1028, context);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        return false;
    }

    @Override
    public void onResponse(PacketReader reader) {
        int uid = reader.readInt();
        byte flag = reader.readByte();
        Logger.debug("0x404, response, uid: " + uid + ", state: " + flag);
        FriendContact friend = context.getSocialContext().getFriend(uid);
        friend.setGameFlag(flag);
        // A non-zero state carries extra fields: a skipped byte, the platform flag, a sort key
        // byte and a skipped string. A zero state carries none, so the platform flag resets to 0
        // and the sort key to -1.
        if (flag != 0) {
            reader.readByte(); // skip
            int platformFlag = reader.readShort();
            byte sortKey = reader.readByte();
            reader.readUtf8String(); // skip
            friend.setPlatformFlag(platformFlag);
            friend.setSortKey(sortKey);
        } else {
            friend.setPlatformFlag(0);
            friend.setSortKey(-1);
        }

        friend.refreshAsync();
    }
}
