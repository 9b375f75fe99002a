/*
 * Sends and receives foreground and background switches of room members, command 0x098c (2444).
 * The static helpers put the room id and option on the task the protocol manager returns, then
 * call send, and fillRequest writes those two fields. Incoming notices carry the room, the member
 * and the option. They are turned into enter or leave requests on the default EventBus.
 */
package com.zallarix.zmgamesdk.core.protocol.lobby;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.net.ProtocolHandler;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.lobby.request.RoomOpRequest;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间成员前后台切换
 * 0x098c
 */

public class MemberBackstageChangeProtocol extends ProtocolTask {
    /**
     * Set by sendRoomMemberChange just before send, and keeps its last value between calls.
     */
    private int roomId;
    private int opt;

    public static void sendRoomMemberChangeOpt2(int roomId) {
        sendRoomMemberChange(roomId, 2);
    }

    public static void sendRoomMemberChangeOpt1(int roomId) {
        sendRoomMemberChange(roomId, 1);
    }

    /**
     * The cast relies on the manager returning an instance of this class for id 2444.
     */
    public static void sendRoomMemberChange(int roomId, int opt) {
        SdkCore core = SdkCore.getInstance();
        ProtocolHandler mgr = core.getProtocolManager();
        MemberBackstageChangeProtocol task = (MemberBackstageChangeProtocol) mgr.getProtocol(2444);
        task.roomId = roomId;
        task.opt = opt;
        task.send();
    }

    public MemberBackstageChangeProtocol(SdkCore core) {
        super(2444, core);
    }

    @Override
    public boolean fillRequest(PacketWriter writer) {
        Logger.debug("NsGameRoomMemberBackstageChange send 98c roomId =" + roomId + "; opt =" + opt);

        writer.writeInt(roomId);
        // Only the low eight bits of opt go into the packet, so 257 would be sent as 1.
        writer.writeByte((byte) opt);
        return true;
    }

    @Override
    public void onResponse(PacketReader reader) {
        int roomId = reader.readInt();
        int memberId = reader.readInt();
        byte opt = reader.readByte();
        Logger.debug("NsGameRoomMemberBackstageChange respond 98c roomId =" + roomId + "; opt =" + opt + "; memberId =" + memberId);

        //通过EventBus分发事件
        switch (opt) {
            // Option 1 maps to an enter request and 2 to a leave request, the same values the Opt1
            // and Opt2 helpers send.
            case 1:
                EventBus.getDefault().post(RoomOpRequest.createEnterRequest(roomId, memberId));
                break;
            case 2:
                EventBus.getDefault().post(RoomOpRequest.createLeaveRequest(roomId, memberId));
                break;
            // Any other option is logged and nothing is posted.
            default:
                Logger.warn("NsGameRoomMemberBackstageChange respond 98c unknown opt");
                break;
        }
    }
}
