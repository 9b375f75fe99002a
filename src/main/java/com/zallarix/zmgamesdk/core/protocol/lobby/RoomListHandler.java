/*
 * Requests a list of rooms matching a SearchRoomSetting and collects the reply, which arrives as
 * several packets tagged by a leading byte. search() stores the count, setting and callback in the
 * shared handler before send. A start packet clears the collected list, each data packet adds
 * rooms to it and to the cache, and the end packet hands the list to the callback.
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
import com.zallarix.zmgamesdk.lobby.callback.ILobbyListCallback;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;
import com.zallarix.zmgamesdk.lobby.object.SearchRoomSetting;

import java.util.ArrayList;
import java.util.List;

public class RoomListHandler extends ProtocolTask {
    private int num = 0;
    private SearchRoomSetting config = null;
    private ILobbyListCallback callback = null;

    /**
     * The same list object is passed to the callback and cleared by the next start packet, so a
     * caller holding it sees its contents change.
     */
    private List<GameRoom> rooms = new ArrayList<GameRoom>();

    public static void search(int num, SearchRoomSetting searchData, ILobbyListCallback callback)
    {
        RoomListHandler handler = (RoomListHandler) SdkCore.getInstance().getProtocolManager().findTask(2436);
        handler.num = num;
        handler.config = searchData;
        handler.callback = callback;
        handler.send();
    }

    public RoomListHandler(SdkCore context) {
        super(2436, context);
    }

    @Override
    public boolean fillRequest(PacketWriter send)
    {
        send.writeShort(num);
        send.writeString(config.toData().toString());
        DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomList", "opt", "send", "num",
                num, "config", config.toData()).toString());
        Logger.LogD("Protocol, lobbyList[0x984], send, num: " + num);
        return true;
    }

    @Override
    public void onResponse(PacketReader recv)
    {
        int opt = recv.readByte();
        switch (opt) {
            // 列表开始
            case 1:
            {
                // These num and config values are read from the packet only for logging; they
                // shadow the request fields, which stay unchanged.
                int num = recv.readShort();
                String config = recv.readUtf8String();
                int total = recv.readShort();
                rooms.clear();
                DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomList", "opt", "responseStart", "num",
                        num, "config", config, "total", total).toString());
                Logger.LogD("Protocol, lobbyList[0x984], response, start, num: " + num + ", total: " + total);
                break;
            }

            // 列表数据
            case 2:
            {
                // Rooms arrive in batches: a start, then data packets with 3 and 2 rooms, then an
                // end gives the callback 5 rooms. A data packet with no start before it appends to
                // whatever the list already holds.
                int size = recv.readShort();
                StringBuilder str = new StringBuilder();

                for (int i = 0; i < size; ++i) {
                    GameRoom g = GameRoomCache.getOrCreateRoom(recv.readInt());
                    g.setRoomName(recv.readUtf8String());
                    g.setCreateUid(recv.readInt());
                    g.setCreateTime(recv.readInt());
                    g.setRoomType(recv.readByte());
                    g.setMaxNum(recv.readShort());
                    g.setMemberNum(recv.readShort());
                    g.setGameData(recv.readUtf8String());
                    // The last string of each entry is stored as the creator's member data, which
                    // makes the creator a member of the cached room.
                    g.addLobbyMember(g.getCreateUid(), recv.readUtf8String());
                    str.append("\n").append(g);

                    rooms.add(g);
                }

                DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomList", "opt", "responseData", "num",
                        size, "roomData", str.toString()).toString());
                Logger.LogD("Protocol, lobbyList[0x984], response, ongoing, num: " + size);
                break;
            }

            // 列表结束
            case 100:
                DebugLog.logMessage(StringUtils.toJson("cmd", "NsGameRoomList", "opt", "responseEnd", "callback", callback).toString());
                Logger.LogD("Protocol, lobbyList[0x984], response, end.");
                // Only the end packet reaches the callback; with no callback, the collected rooms
                // stay in the list and the cache.
                if (callback != null)
                    callback.onMatch(rooms);
                break;

            default:
                break;
        }
    }
}
