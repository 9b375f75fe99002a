/*
 * Handles the server's member list for a room, command 0x097a (2426). The response carries a room
 * id and a UTF-8 JSON string. The string is split into member id and info pairs, stored on the
 * cached room and announced through DefaultCallback. No outgoing request is built.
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

import java.util.Hashtable;

import org.json.JSONArray;

/**
 * 房间内玩家的信息
 * 0x097a
 */

public class LobbyMemberInfoProtocol extends ProtocolTask {
    public LobbyMemberInfoProtocol(SdkCore core) {
        super(2426, core);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        // Writes nothing into the packet, because this class only reads incoming data.
        return false;
    }

    @Override
    public void onResponse(PacketReader reader) {
        int roomId = reader.readInt();
        String memData = reader.readUtf8String();

        DebugLog.logMessage(StringUtils.toJson(
                "cmd", "NsGameRoomMemInfo",
                "opt", "response",
                "roomId", roomId,
                "info", memData
        ).toString());
        Logger.info("Protocol, lobbyMemberInfo[0x97a], response, roomId: " + roomId);

        // Each message gets a fresh table, and each row is read as a two-element array. For
        // example, [[101,"a"],[102,"b"]] gives 101 -> "a" and 102 -> "b". A repeated id keeps the
        // later row's info, since put overwrites the earlier entry.
        Hashtable<Integer, String> memDataHashtable = new Hashtable<>();
        try {
            JSONArray jsonArrayAll = new JSONArray(memData);
            JSONArray jsonArrayRow;
            for (int i = 0; i < jsonArrayAll.length(); i++) {
                jsonArrayRow = jsonArrayAll.getJSONArray(i);
                int memId = jsonArrayRow.getInt(0);
                String info = jsonArrayRow.getString(1);
                memDataHashtable.put(memId, info);
            }
            // Reached only when every row parses. A malformed row throws before this call, so the
            // room's member data is not set by this message.
            GameRoomCache.getOrCreateRoom(roomId).setMemberData(memDataHashtable);
        } catch (Exception ignored) {
        }
        // Runs whether or not parsing succeeded.
        DefaultCallback.onUpdateLobbyMemberData(roomId);
    }
}
