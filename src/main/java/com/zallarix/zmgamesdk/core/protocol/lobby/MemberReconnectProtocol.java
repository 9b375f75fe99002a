/*
 * Asks the server to reconnect a member to a room, command 0x098b (2443), and posts the reply as a
 * reconnect result on the default EventBus. sendReconnect stores the room id on the task from the
 * protocol manager and sends it, and fillRequest writes that id. In the reply, the result byte
 * decides whether a description string follows and which code is attached.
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
import com.zallarix.zmgamesdk.lobby.request.RoomJoinRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 重新连接
 * 0x098b
 */

public class MemberReconnectProtocol extends ProtocolTask {
    /**
     * Stays at 0 until sendReconnect sets it, and keeps the last id afterwards.
     */
    private int roomId = 0;

    public static void sendReconnect(int roomId) {
        SdkCore core = SdkCore.getInstance();
        ProtocolHandler mgr = core.getProtocolManager();
        // The cast assumes id 2443 maps to this class in the manager.
        MemberReconnectProtocol reconnectTask = (MemberReconnectProtocol) mgr.getProtocol(2443);
        reconnectTask.roomId = roomId;
        reconnectTask.send();
    }

    public MemberReconnectProtocol(SdkCore core) {
        super(2443, core);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        writer.writeInt(roomId);
        DebugLog.logMessage(StringUtils.toJson(
                "cmd", "NsGameRoomMemberReconnect",
                "opt", "send",
                "roomId", roomId
        ).toString());
        Logger.info("Protocol, lobbyMemberReconnect[0x98b], send, roomId: " + roomId);
        return true;
    }

    @Override
    public void onResponse(PacketReader reader) {
        int roomId = reader.readInt();
        int memberId = reader.readInt();
        byte type = reader.readByte();
        byte result = reader.readByte();
        String desc = null;
        // A description string is present only after a non-zero result, so it is read only in that
        // case to match the packet layout.
        if (result != 0) {
            desc = reader.readUtf8String();
        }
        DebugLog.logMessage(StringUtils.toJson(
                "cmd", "NsGameRoomMemberReconnect",
                "opt", "response",
                "roomId", roomId,
                "memberId", memberId,
                "result", (int) result,
                "desc", desc
        ).toString());
        Logger.info("Protocol, lobbyMemberReconnect[0x98b], response, roomId: " + roomId
                + ", memberId: " + memberId + ", type: " + type + ", result: " + result + ", desc: " + desc);

        // Type 1 means background, and any other value gives false.
        boolean backstage = (type == 1);
        // A result of 0 maps to code 0. Any non-zero result, such as 3, maps to the fixed code
        // 1000015, and the raw result and desc are passed along as well.
        int code = 0;
        if (result != 0) {
            code = 1000015;
        }
        EventBus.getDefault().post(RoomJoinRequest.createReconnectResult(result, code, desc, roomId, memberId, backstage));
    }

}
