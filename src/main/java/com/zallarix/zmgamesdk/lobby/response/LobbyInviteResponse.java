/*
 * Invitation notice with the room to join and the uid of the member who sent the invitation, both
 * fixed at construction.
 */
package com.zallarix.zmgamesdk.lobby.response;

/**
 * 收到房间邀请通知
 */
public class LobbyInviteResponse extends BaseResponse {
    private final int roomId;
    private final int inviterUid;

    public LobbyInviteResponse(int roomId, int inviterUid) {
        this.roomId = roomId;
        this.inviterUid = inviterUid;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getInviterUid() {
        return inviterUid;
    }
}
