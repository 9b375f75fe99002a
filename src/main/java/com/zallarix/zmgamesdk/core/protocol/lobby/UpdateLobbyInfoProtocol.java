/*
 * Updates a room's shared data, command 0x0979 (2425), in two variants chosen by a sub-command
 * byte. Sub-command 1 carries the base settings: name, type, member limit and password.
 * Sub-command 2 carries a free-form game data string. The static senders set subCmd and the
 * settings object on the task from the protocol manager before sending, and fillRequest writes the
 * room id, the sub-command and the matching fields. Responses use the same layout, are applied to
 * the room in GameRoomCache and are reported through DefaultCallback.onUpdateLobbyData.
 */
package com.zallarix.zmgamesdk.core.protocol.lobby;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.net.ProtocolHandler;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;
import com.zallarix.zmgamesdk.lobby.callback.DefaultCallback;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;
import com.zallarix.zmgamesdk.lobby.object.UpdateRoomSetting;

/**
 * 房间基础数据更新
 * 0x0979
 */

public class UpdateLobbyInfoProtocol extends ProtocolTask {

    /**
     * Set to 1 or 2 by the senders, and 0 until the first send.
     */
    private int subCmd = 0;
    /**
     * Must be set before fillRequest runs, because every branch reads the room id from it.
     */
    private UpdateRoomSetting roomSetting = null;

    public static void sendRoomBaseInfo(UpdateRoomSetting setting) {
        SdkCore core = SdkCore.getInstance();
        ProtocolHandler mgr = core.getProtocolManager();
        UpdateLobbyInfoProtocol task = (UpdateLobbyInfoProtocol) mgr.getProtocol(2425);
        task.subCmd = 1;
        task.roomSetting = setting;
        task.send();
    }

    public static void sendRoomGameData(UpdateRoomSetting setting) {
        SdkCore core = SdkCore.getInstance();
        ProtocolHandler mgr = core.getProtocolManager();
        UpdateLobbyInfoProtocol task = (UpdateLobbyInfoProtocol) mgr.getProtocol(2425);
        task.subCmd = 2;
        task.roomSetting = setting;
        task.send();
    }

    public UpdateLobbyInfoProtocol(SdkCore core) {
        super(2425, core);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        // Room id and sub-command come first in both variants, so the receiver can pick the layout
        // from the sub-command.
        writer.writeInt(roomSetting.getRoomId());
        writer.writeByte((byte) subCmd);
        // The field order here matches the read order in onResponse case 1: name, type byte, short
        // limit, then password.
        if (subCmd == 1) {
            writer.writeString(roomSetting.getRoomName());
            // The room type is cut to one byte, and maxNum goes out as a short.
            writer.writeByte((byte) roomSetting.getRoomType());
            writer.writeShort(roomSetting.getMaxNum());
            writer.writeString(roomSetting.getPassword());
        } else if (subCmd == 2) {
            // Game data is sent as the text returned by its toString().
            writer.writeString(roomSetting.getGameData().toString());
        }
        DebugLog.logMessage(StringUtils.toJson(
                "cmd", "NsGameRoomUpdateInfo",
                "opt", "send",
                "subCmd", subCmd,
                "roomData", roomSetting.toString()
        ).toString());
        Logger.info("Protocol, updateLobbyInfo[0x979], send, roomId: " + roomSetting.getRoomId() + ", subCmd: " + subCmd);
        return true;
    }

    @Override
    public void onResponse(PacketReader reader) {
        int roomId = reader.readInt();

        // Looked up once and shared by both branches below.
        GameRoom room = GameRoomCache.getOrCreateRoom(roomId);

        byte subId = reader.readByte();
        Logger.info("Protocol, updateLobbyInfo[0x979], response, subId: " + subId + ", roomId: " + roomId);
        // Sub ids other than 1 or 2 read nothing more and fire no callback.
        switch (subId) {
            case 1:
                String roomName = reader.readUtf8String();
                byte roomType = reader.readByte();
                // The short is widened to int, so a raw value of 8 becomes maxNum 8.
                int maxNum = reader.readShort();
                // The password is stored on the room, but the log below masks it.
                String password = reader.readUtf8String();
                // 日志中不输出房间密码
                DebugLog.logMessage(StringUtils.toJson(
                        "cmd", "NsGameRoomUpdateInfo",
                        "opt", "responseBaseInfo",
                        "roomId", roomId,
                        "roomName", roomName,
                        "type", (int) roomType,
                        "maxNum", maxNum,
                        "pwd", "***"
                ).toString());
                room.setRoomName(roomName);
                room.setRoomType(roomType);
                room.setMaxNum(maxNum);
                room.setPassword(password);
                DefaultCallback.onUpdateLobbyData(roomId);
                break;
            // Game data replaces the room's stored string and fires the same callback as the
            // base-info update.
            case 2:
                String gameData = reader.readUtf8String();
                DebugLog.logMessage(StringUtils.toJson(
                        "cmd", "NsGameRoomUpdateInfo",
                        "opt", "responseGameInfo",
                        "roomId", roomId,
                        "gameData", gameData
                ).toString());
                room.setGameData(gameData);
                DefaultCallback.onUpdateLobbyData(roomId);
                break;
        }
    }
}
