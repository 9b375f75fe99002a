/*
 * Leave reply holding the room id, the kicked member's uid and the leave type, each set through
 * its own chainable setter.
 */
package com.zallarix.zmgamesdk.lobby.response;

/**
 * 离开房间响应，leaveType 0 为自己离开，1 为被踢出
 */
public class LobbyLeaveResponse extends BaseResponse {
    private int roomId = 0;
    private int kickedUid = 0;
    /**
     * Defaults to 0, the self-leave value, so a reply built without setLeaveType reads as the user
     * leaving on their own.
     */
    private int leaveType = 0;

    public LobbyLeaveResponse setRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    public LobbyLeaveResponse setKickedUid(int kickedUid) {
        this.kickedUid = kickedUid;
        return this;
    }

    public LobbyLeaveResponse setLeaveType(int leaveType) {
        this.leaveType = leaveType;
        return this;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getKickedUid() {
        return kickedUid;
    }

    public int getLeaveType() {
        return leaveType;
    }
}
