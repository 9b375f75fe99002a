/*
 * Sends a request to join a room with a password and member data, and handles the reply. enter()
 * stores its arguments and callback in the shared handler's fields before send, and both
 * fillRequest and onResponse read them. On success this user is added to the cached room and
 * LobbyManager's lobby id is set, and then the callback receives the result.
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
import com.zallarix.zmgamesdk.lobby.callback.ILobbyEnterCallback;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;

public class EnterRoomHandler extends ProtocolTask {
    private int roomId = 0;
    private String password = null;
    private String gameData = null;

    private ILobbyEnterCallback callback = null;

    public static void enter(int roomId, String password, String gameData, ILobbyEnterCallback callback)
    {
        EnterRoomHandler handler = (EnterRoomHandler) SdkCore.getInstance().getProtocolManager().findTask(2429);
        handler.roomId = roomId;
        handler.password = password;
        handler.gameData = gameData;
        handler.callback = callback;
        handler.send();
    }

    public EnterRoomHandler(SdkCore context) {
        super(2429, context);
    }

    @Override
    public boolean fillRequest(PacketWriter send)
    {
        send.writeInt(roomId);
        send.writeString(password);
        send.writeString(gameData);
        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomEnter", "opt", "send", "roomId", roomId, "pwd", "******",
                "gameData", gameData).toString());
        return true;
    }

    @Override
    public void onResponse(PacketReader recv)
    {
        int id = recv.readInt();
        byte result = recv.readByte();
        boolean enter_result = result == 0;
        // A description follows only on failure; on success desc stays null and is logged that
        // way.
        String desc = enter_result ? null : recv.readUtf8String();
        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomEnter", "opt", "response", "roomId",
                id, "result", (int) result, "desc", desc).toString());
        Logger.LogD("Protocol, lobbyEnter[0x97d], response, roomId: " + id + ", result: " + result + ", desc: " + desc);

        if (enter_result)
        {
            // 加入大厅
            GameRoom g = GameRoomCache.getOrCreateRoom(id);
            // The reply carries no member data, so this user's entry uses the gameData stored by
            // the latest enter call.
            g.addLobbyMember(context.getUserInfo().zmId, gameData);
            LobbyManager.getInstance().updateLobbyId(id);
        }

        if (callback != null)
        {
            // The callback gets the room id from the reply, not the requested roomId field.
            if (enter_result)
                callback.onSuccess(id);
            else
                callback.onFail(result, desc);
        }
    }
}
