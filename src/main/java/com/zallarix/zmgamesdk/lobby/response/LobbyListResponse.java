/*
 * Holds the room list of a search or a sorted listing; it is null until setRoomList runs, and the
 * list is kept as passed.
 */
package com.zallarix.zmgamesdk.lobby.response;

import com.zallarix.zmgamesdk.lobby.object.LobbyData;

import java.util.List;

/**
 * 房间列表响应（搜索与排序）
 */
public class LobbyListResponse extends BaseResponse {
    private List<LobbyData> roomList = null;

    public void setRoomList(List<LobbyData> roomList) {
        this.roomList = roomList;
    }

    public List<LobbyData> getRoomList() {
        return roomList;
    }
}
