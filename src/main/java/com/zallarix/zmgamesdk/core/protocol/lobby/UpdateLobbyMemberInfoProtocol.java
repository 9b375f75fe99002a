/*
 * Sends the local member's data for a room and receives updates to any member's data, command
 * 0x097b (2427). sendMemberData puts the settings object on the task from the protocol manager and
 * sends it. fillRequest writes the room id and the string form of the member data. Each response
 * names a room, a user id and its data string, which is added to the cached room, announced via
 * DefaultCallback and passed to the voice manager.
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
import com.zallarix.zmgamesdk.lobby.object.UpdateRoomSetting;

/**
 * 玩家信息更新
 * 0x097b
 */

public class UpdateLobbyMemberInfoProtocol extends ProtocolTask {
    /**
     * Must be set before fillRequest runs, because both the room id and the member data come from
     * it.
     */
    private UpdateRoomSetting roomSetting = null;

    public static void sendMemberData(UpdateRoomSetting setting) {
        SdkCore core = SdkCore.getInstance();
        ProtocolHandler mgr = core.getProtocolManager();
        UpdateLobbyMemberInfoProtocol task = (UpdateLobbyMemberInfoProtocol) mgr.getProtocol(2427);
        task.roomSetting = setting;
        task.send();
    }

    public UpdateLobbyMemberInfoProtocol(SdkCore core) {
        super(2427, core);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        writer.writeInt(roomSetting.getRoomId());
        // Sent as the text from toString(), while the log below passes the object itself to
        // toJson.
        writer.writeString(roomSetting.getMemberData().toString());
        DebugLog.logMessage(StringUtils.toJson(
                "cmd", "NsGameRoomUpdateMemInfo",
                "opt", "send",
                "roomId", roomSetting.getRoomId(),
                "memberData", roomSetting.getMemberData()
        ).toString());
        Logger.info("Protocol, updateLobbyMemberInfo[0x97b], send, roomId: " + roomSetting.getRoomId());
        return true;
    }

    @Override
    public void onResponse(PacketReader reader) {
        int roomId = reader.readInt();
        int uid = reader.readInt();
        String data = reader.readUtf8String();
        DebugLog.logMessage(StringUtils.toJson(
                "cmd", "NsGameRoomUpdateMemInfo",
                "opt", "response",
                "roomId", roomId,
                "uid", uid,
                "data", data
        ).toString());
        Logger.info("Protocol, updateLobbyMemberInfo[0x97b], response, roomId: " + roomId + ", uid: " + uid);
        // The cache is updated before the callback, so listeners that read the room see the new
        // data.
        GameRoomCache.getOrCreateRoom(roomId).addLobbyMember(uid, data);
        DefaultCallback.onUpdateLobbyMemberData(roomId);

        // The voice manager receives the same uid and raw data string after the lobby cache has
        // been updated.
        SdkCore core = SdkCore.getInstance();
        core.getVoiceManager().updateRoomFriend(uid, data);
    }

}
