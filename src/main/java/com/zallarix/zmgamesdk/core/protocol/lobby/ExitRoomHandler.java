/*
 * Sends leave and kick requests for a room and handles their replies. leave uses subCmd 0 and kick
 * uses subCmd 1; each stores the room id and target in the shared handler and registers its
 * callback under that subCmd before send. The reply removes the member from the cached room, and
 * when the user itself left or was kicked, LobbyManager leaves the lobby. The callback registered
 * for the reply's subCmd is then told the result.
 */
package com.zallarix.zmgamesdk.core.protocol.lobby;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.SimpleHashCache;
import com.zallarix.zmgamesdk.core.misc.StringUtils;
import com.zallarix.zmgamesdk.core.misc.log.DebugLog;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.net.PacketReader;
import com.zallarix.zmgamesdk.core.net.PacketWriter;
import com.zallarix.zmgamesdk.core.protocol.ProtocolTask;
import com.zallarix.zmgamesdk.lobby.GameRoomCache;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.UdpDispatcher;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyLeaveCallback;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;
import com.zallarix.zmgamesdk.udpstatistic.UdpTrafficStats;

public class ExitRoomHandler extends ProtocolTask {
    /**
     * Static, so it is shared by every request from this class until setExtraData replaces it;
     * while it is null, no trailing string is written.
     */
    private static String extraData = null;

    public static void setExtraData(String data)
    {
        extraData = data;
    }

    private int roomId = 0;
    private int subCmd = 0;
    private int kickedUid = 0;

    private SimpleHashCache<ILobbyLeaveCallback> callbacks = new SimpleHashCache<ILobbyLeaveCallback>();

    public static void leave(int roomId, ILobbyLeaveCallback callback)
    {
        ExitRoomHandler handler = (ExitRoomHandler) SdkCore.getInstance().getProtocolManager().findTask(2431);
        handler.subCmd = 0;
        handler.roomId = roomId;
        handler.callbacks.put(handler.subCmd, callback);
        handler.send();
    }

    public static void kick(int roomId, int kickedUid, ILobbyLeaveCallback callback)
    {
        ExitRoomHandler handler = (ExitRoomHandler) SdkCore.getInstance().getProtocolManager().findTask(2431);
        handler.subCmd = 1;
        handler.roomId = roomId;
        handler.kickedUid = kickedUid;
        handler.callbacks.put(handler.subCmd, callback);
        handler.send();
    }

    public ExitRoomHandler(SdkCore context) {
        super(2431, context);
    }

    @Override
    public boolean fillRequest(PacketWriter send)
    {
        send.writeInt(roomId);
        send.writeByte((byte)subCmd);

        // A leave still writes an int of 0 here, so both sub-commands keep the same layout up to
        // the optional extra string that follows.
        if (subCmd == 1)
            send.writeInt(kickedUid);
        else
            send.writeInt(0);

        // 上报统计信息
        UdpTrafficStats.getInstance().reportTraffic();

        if (extraData != null)
            send.writeString(extraData);

        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomExit", "opt", "send", "roomId",
                roomId, "subCmd", subCmd, "kickedUid", kickedUid, "ext", extraData).toString());
        Logger.LogD("Protocol, lobbyExit[0x97f], send, subCmd: " + subCmd + ", roomId: " + roomId
                + ", kickedId: " + kickedUid);
        return true;
    }

    @Override
    public void onResponse(PacketReader recv)
    {
        int roomId = recv.readInt();
        byte subCmd = recv.readByte();
        // Only a kick reply carries a uid; for a leave the target is this user, so the removal
        // below takes this user out of the cached room.
        int kickedUid = subCmd == 1 ? recv.readInt() : context.getUserInfo().zmId;
        byte result = recv.readByte();
        boolean exit_result = result == 0;

        String desc = exit_result ? null : recv.readUtf8String();

        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomExit", "opt", "response", "roomId",
                roomId, "subCmd", (int) subCmd, "kickedUid", kickedUid, "result", (int) result, "desc", desc).toString());
        Logger.LogD("Protocol, lobbyExit[0x97f], response, subCmd: " + subCmd + ", roomId: " + roomId
                + ", kickedId: " + kickedUid + ", result: " + result + ", desc: " + desc);

        // For a leave, result 10 is treated like 0, so the cache update and leaveLobby still run
        // and the callback reports success; desc was already read because result was non-zero.
        if (subCmd == 0 && result == 10)
            exit_result = true;

        if (exit_result)
        {
            // 退出大厅
            GameRoom g = GameRoomCache.getOrCreateRoom(roomId);
            g.removeLobbyMember(kickedUid);

            // 如果退出的是自己, 则执行退出操作
            if (subCmd == 0 || (subCmd == 1 && kickedUid == context.getUserInfo().zmId)) {
                UdpDispatcher.getInstance().logUdpInfo(subCmd == 0 ? "主动离开房间" : "被踢");
                LobbyManager.getInstance().leaveLobby();
            }
        }

        // The callback is looked up by the response's subCmd. Which method runs, like the
        // self-check above, follows the response's subCmd as well.
        ILobbyLeaveCallback callback = callbacks.get((int) subCmd);
        if (callback != null)
        {
            if (subCmd == 0)
                callback.onExit(roomId, exit_result, desc);
            else if (subCmd == 1)
                callback.onKicked(roomId, kickedUid, exit_result, desc);
        }
    }
}
