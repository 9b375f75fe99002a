/*
 * Handles a pushed packet announcing that a player joined a room: it reads the room id and a JSON
 * array, adds the player to the cached GameRoom, then notifies DefaultCallback and the voice
 * manager. fillRequest writes nothing, and no static method here calls send.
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

import org.json.JSONArray;

public class AddMemberHandler extends ProtocolTask {
    public AddMemberHandler(SdkCore context) {
        super(2430, context);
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
        String strJson = recv.readUtf8String();
        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomAddMember", "opt", "response", "roomId",
                roomId, "memberInfo", strJson).toString());
        try {
            // The array is read by position: element 0 is the uid and element 1 is a string, so
            // [42, "abc"] gives uid 42 and game_data "abc". A parse error or a missing element
            // lands in the catch below, and then the cache, the callback and the voice manager are
            // not touched.
            JSONArray array = new JSONArray(strJson);
            int uid = array.getInt(0);
            Logger.LogD("Protocol, lobbyAddMember[0x97e], response, roomId: " + roomId + ", uid: " + uid);
            String game_data = array.getString(1);

            GameRoom lobby = GameRoomCache.getOrCreateRoom(roomId);
            lobby.addLobbyMember(uid, game_data);
            DefaultCallback.onMemberEnterLobby(roomId, uid);
            SdkCore.getInstance().getVoiceManager().updateRoomFriend(uid, game_data);
        }
        catch (Exception e) {
        }
    }
}
