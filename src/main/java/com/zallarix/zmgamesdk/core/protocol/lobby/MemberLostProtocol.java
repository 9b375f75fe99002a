/*
 * Receives notices that a room member has disconnected, command 0x098a (2442). Each notice is
 * re-posted as a RoomJoinRequest on the default EventBus, carrying whether the member is in the
 * background. Nothing is sent from this side.
 */
package com.zallarix.zmgamesdk.core.protocol.lobby;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.lobby.request.RoomJoinRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间成员断线
 * 0x098a
 */

public class MemberLostProtocol extends ProtocolTask {
    public MemberLostProtocol(SdkCore core) {
        super(2442, core);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        // There is no request body, since only the response path is used.
        return false;
    }

    @Override
    public void onResponse(PacketReader reader) {
        int roomId = reader.readInt();
        int memberId = reader.readInt();
        // Fields are read in this order: room id, member id, then one type byte.
        byte type = reader.readByte();

        DebugLog.logMessage(StringUtils.toJson(
                "cmd", "NsGameRoomMemberLost",
                "opt", "response",
                "roomId", roomId,
                "memberId", memberId,
                "memberType", (int) type
        ).toString());
        Logger.info("Protocol, lobbyMemberLost[0x98a], response, roomId: " + roomId + ", memberId: " + memberId + ", type: " + type);

        // Only type 1 counts as background, so 0 or any other value gives false.
        boolean backstage = (type == 1);
        EventBus.getDefault().post(RoomJoinRequest.createJoin(roomId, memberId, backstage));
    }
}
