/*
 * Handles a pushed notice that a member left or was removed from a room: it removes the uid from
 * the cached room and then reports a leave or a kick to DefaultCallback. fillRequest writes
 * nothing.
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
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.UdpDispatcher;
import com.zallarix.zmgamesdk.lobby.callback.DefaultCallback;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;

public class RemoveMemberHandler extends ProtocolTask {
    public RemoveMemberHandler(SdkCore context) {
        super(2432, context);
    }

    @Override
    public boolean fillRequest(PacketWriter send)
    {
        return false;
    }

    @Override
    public void onResponse(PacketReader recv)
    {
        int roomId = recv.readInt();
        int removedUid = recv.readInt();
        int kickerUid = recv.readInt();
        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomDelMember", "opt", "response", "roomId",
                roomId, "memberId", removedUid, "kickerId", kickerUid).toString());
        Logger.LogD("Protocol, lobbyDelMember[0x980], id: " + roomId + ", " + kickerUid + " kick " + removedUid);

        GameRoom g = GameRoomCache.getOrCreateRoom(roomId);
        g.removeLobbyMember(removedUid);

        // A kicker uid of 0 marks a voluntary leave; any other value is a kick, and when the
        // removed uid is this user, the lobby is left before onMemberKickedLobby runs. For
        // example, kicker 0 and removed 7 give onMemberLeaveLobby(roomId, 7).
        if (kickerUid == 0) {
            DefaultCallback.onMemberLeaveLobby(roomId, removedUid);
        }else {
            if (removedUid == SdkCore.getInstance().getUserInfo().zmId) {
                // 被踢, 退出大厅
                UdpDispatcher.getInstance().logUdpInfo("被移出房间");
                LobbyManager.getInstance().leaveLobby();
            }
            DefaultCallback.onMemberKickedLobby(roomId, removedUid);
        }
    }
}
