/*
 * Sends a join request for a room into the current lobby and remembers requested room ids in one
 * static set shared by all callers. requestJoin returns false before touching the set in two
 * cases: state 3 (TCP connected, per the code's own note) is not current, or the lobby id is zero
 * or negative. isRequested reads the set and clearRequests empties it.
 */
package com.zallarix.zmgamesdk.lobby.cache;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.protocol.lobby.InviteHandler;
import com.zallarix.zmgamesdk.lobby.LobbyManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * 房间进入缓存
 */
public class RoomJoinCache {

    private static Set<Integer> requestedIds = new HashSet<Integer>();

    /**
     * 向当前房间发送请求，如果tcp未连接或当前没有房间，返回false。
     * @param roomId 请求的id
     * @return 是否执行成功
     */
    public static boolean requestJoin(int roomId) {
        // 3: tcp已连接
        if(SdkCore.getInstance().getEventCenter().getCurrentId() != 3) {
            return false;
        }
        int lobbyId = LobbyManager.getInstance().getCurrentLobbyId();
        if(lobbyId <= 0) {
            return false;
        }
        // The room id goes out as a one-element member list, with an empty JSON object, "{}", as
        // the message.
        List<Integer> idList = new ArrayList<Integer>();
        idList.add(roomId);
        // Recorded before the send, so the id counts as requested from this point on; adding the
        // same id twice leaves one entry.
        requestedIds.add(roomId);
        InviteHandler.inviteMembers(lobbyId, idList, new JSONObject().toString());
        return true;
    }

    /**
     * 判断是否已经请求过此id
     * @param roomId 请求的id
     * @return 是否已经请求过
     */
    public static boolean isRequested(int roomId) {
        return requestedIds.contains(roomId);
    }

    /**
     * 清空请求缓存
     */
    public static void clearRequests() {
        requestedIds.clear();
    }
}
