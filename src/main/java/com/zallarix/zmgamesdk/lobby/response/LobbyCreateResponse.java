/*
 * Creation reply carrying the new room id; setRoomId chains, and every getRoom call wraps that id
 * in a new LobbyData.
 */
package com.zallarix.zmgamesdk.lobby.response;

import com.zallarix.zmgamesdk.lobby.object.LobbyData;

/**
 * 创建房间响应
 */
public class LobbyCreateResponse extends BaseResponse {
    private int roomId = 0;

    public LobbyCreateResponse setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public int getRoomId() {
        return roomId;
    }

    public LobbyData getRoom() {
        return new LobbyData(roomId);
    }
}
