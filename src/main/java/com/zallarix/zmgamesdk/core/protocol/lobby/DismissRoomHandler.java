/*
 * Handles a pushed notice that a room was dismissed: it logs the room id, makes LobbyManager leave
 * the lobby and then tells DefaultCallback. fillRequest writes nothing.
 */
package com.zallarix.zmgamesdk.core.protocol.lobby;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.UdpDispatcher;
import com.zallarix.zmgamesdk.lobby.callback.DefaultCallback;

public class DismissRoomHandler extends ProtocolTask {
    public DismissRoomHandler(SdkCore context) {
        super(2433, context);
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
        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomDismiss", "opt", "response", "roomId", roomId).toString());
        Logger.LogD("Protocol, lobbyDismiss[0x981], id: " + roomId);

        // 退出大厅
        UdpDispatcher.getInstance().logUdpInfo("房间被解散");
        // leaveLobby runs before onDismissLobby, so callback code sees the lobby already left; the
        // received room id is not compared with the current lobby id.
        LobbyManager.getInstance().leaveLobby();

        // 房间解散
        DefaultCallback.onDismissLobby(roomId);
    }
}
