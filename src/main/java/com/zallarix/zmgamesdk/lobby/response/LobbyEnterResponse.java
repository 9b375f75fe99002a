/*
 * Entry reply holding the entered room's id; setRoomId chains, and each getRoom call builds a
 * fresh LobbyData from that id.
 */
package com.zallarix.zmgamesdk.lobby.response;

import com.zallarix.zmgamesdk.lobby.object.LobbyData;

/**
 * 进入房间响应
 */
public class LobbyEnterResponse extends BaseResponse {
    private int roomId = 0;

    public LobbyEnterResponse setRoomId(int roomId) {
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
