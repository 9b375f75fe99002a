/*
 * Carries only the dismissed room's id, fixed when built; the result fields come from
 * BaseResponse.
 */
package com.zallarix.zmgamesdk.lobby.response;

/**
 * 房间解散通知
 */
public class LobbyDismissResponse extends BaseResponse {
    private final int roomId;

    public LobbyDismissResponse(int roomId) {
        this.roomId = roomId;
    }

    public int getRoomId() {
        return roomId;
    }
}
