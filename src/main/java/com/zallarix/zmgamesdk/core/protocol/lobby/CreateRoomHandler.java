/*
 * Sends a create-room request built from a CreateRoomSetting and handles the reply. create()
 * fetches the shared handler instance from the protocol manager, stores the setting and callback
 * in its fields and calls send, so fillRequest and onResponse both read those fields, and a later
 * create call replaces them. On success the cached GameRoom is filled from the requested settings,
 * this user is recorded as creator and first member, and LobbyManager's lobby id is updated before
 * the callback is told.
 */
package com.zallarix.zmgamesdk.core.protocol.lobby;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCreateCallback;
import com.zallarix.zmgamesdk.lobby.object.CreateRoomSetting;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;

public class CreateRoomHandler extends ProtocolTask {
    private CreateRoomSetting roomSetting = null;
    private ILobbyCreateCallback callback = null;

    public static void create(CreateRoomSetting option, ILobbyCreateCallback callback)
    {
        CreateRoomHandler handler = (CreateRoomHandler) SdkCore.getInstance().getProtocolManager().findTask(2423);
        handler.roomSetting = option;
        handler.callback = callback;
        handler.send();
    }

    public CreateRoomHandler(SdkCore context) {
        super(2423, context);
    }

    @Override
    public boolean fillRequest(PacketWriter send)
    {
        // The write order is the wire layout: name, type as one byte, max count as a short,
        // password, then both JSON payloads as strings.
        send.writeString(roomSetting.getRoomName());
        send.writeByte((byte)roomSetting.getRoomType());
        send.writeShort(roomSetting.getMaxNum());
        send.writeString(roomSetting.getPassword());
        send.writeString(roomSetting.getGameData().toString());
        send.writeString(roomSetting.getMemberGameData().toString());
        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomCreate", "opt", "send", "roomName",
                roomSetting.getRoomName(), "roomType", roomSetting.getRoomType(), "maxNum", roomSetting.getMaxNum(),
                "pwd", "******", "gameData", roomSetting.getGameData().toString(), "memGameData", roomSetting.getMemberGameData().toString()).toString());
        Logger.LogD("Protocol, lobbyCreate[0x977], send, type: " + roomSetting.getRoomType());
        return true;
    }

    @Override
    public void onResponse(PacketReader recv)
    {
        byte result = recv.readByte();
        // What follows result depends on it: 0 is followed by a room id, 1 by a description, any
        // other value by neither. So result 1 gives roomId -1 and a read desc, and result 2 gives
        // roomId -1 and an empty desc.
        int roomId = result != 0 ? -1 : recv.readInt();
        String desc = result == 1 ? recv.readUtf8String() : "";

        if (result == 0)
        {
            // Room fields come from the stored roomSetting, not from the reply, and the creation
            // time is a local elapsed-seconds tick rather than a value from the packet.
            int my_uid = context.getUserInfo().zmId;

            // 缓存大厅
            GameRoom g = GameRoomCache.getOrCreateRoom(roomId);
            g.setRoomName(roomSetting.getRoomName());
            g.setRoomType(roomSetting.getRoomType());
            g.setMaxNum(roomSetting.getMaxNum());
            g.setPassword(roomSetting.getPassword());
            g.setGameData(roomSetting.getGameData().toString());
            g.setCreateTime(TimeUtils.tickElapsedSeconds());
            g.setCreateUid(my_uid);
            g.addLobbyMember(my_uid, roomSetting.getMemberGameData().toString());
        }

        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomCreate", "opt", "response", "result", (int) result,
                "roomId", roomId, "desc", desc).toString());

        Logger.LogD("Protocol, lobbyCreate[0x977], response, id: " + roomId + ", result: " + result + ", desc: " + desc);

        // 创建成功, 更新大厅ID
        if (result == 0)
            LobbyManager.getInstance().updateLobbyId(roomId);

        // The callback runs last, after the cache and lobby id are updated on success; with no
        // callback, the reply still updates that state.
        if (callback != null)
        {
            if (result == 0)
                callback.onSuccess(roomId);
            else
                callback.onFail(result, desc);
        }
    }
}
