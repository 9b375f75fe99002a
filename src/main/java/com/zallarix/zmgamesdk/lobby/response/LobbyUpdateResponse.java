/*
 * Room update notice that pairs the update type with the GameRoom it describes; both are fixed at
 * construction and only read afterwards.
 */
package com.zallarix.zmgamesdk.lobby.response;

import com.zallarix.zmgamesdk.lobby.object.GameRoom;

/**
 * 房间信息更新通知，type 0 为房间信息，1 为成员信息
 */
public class LobbyUpdateResponse extends BaseResponse {
    private final int type;
    private final GameRoom room;

    public LobbyUpdateResponse(int type, GameRoom room) {
        this.type = type;
        this.room = room;
    }

    public int getType() {
        return type;
    }

    public GameRoom getRoom() {
        return room;
    }
}
