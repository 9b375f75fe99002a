/*
 * Handles a pushed room-info packet by writing each field straight into the cached GameRoom for
 * the received id, then logging the room and telling DefaultCallback that its data changed.
 */
package com.zallarix.zmgamesdk.core.protocol.lobby;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;
import com.zallarix.zmgamesdk.lobby.callback.DefaultCallback;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;

public class RoomInfoHandler extends ProtocolTask {
    public RoomInfoHandler(SdkCore context) {
        super(2424, context);
    }

    @Override
    public boolean fillRequest(PacketWriter send)
    {
        return false;
    }

    @Override
    public void onResponse(PacketReader recv)
    {
        // The reads run in the order of the setter calls, which is the packet layout: id, name,
        // creator uid, creation time, type byte, max count short, password, game data. No member
        // count or member data is read here, unlike in the list handler.
        GameRoom g = GameRoomCache.getOrCreateRoom(recv.readInt());
        g.setRoomName(recv.readUtf8String());
        g.setCreateUid(recv.readInt());
        g.setCreateTime(recv.readInt());
        g.setRoomType(recv.readByte());
        g.setMaxNum(recv.readShort());
        g.setPassword(recv.readUtf8String());
        g.setGameData(recv.readUtf8String());

        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomInfo", "opt", "response", "roomData",
                g.toString()).toString());
        Logger.LogD("Protocol, lobbyInfo[0x978], response, id: " + g.getRoomId());
        DefaultCallback.onUpdateLobbyData(g.getRoomId());
    }
}
