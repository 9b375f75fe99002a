/*
 * Member change notice naming the room, the affected member's uid and the new state, all fixed at
 * construction.
 */
package com.zallarix.zmgamesdk.lobby.response;

/**
 * 房间成员状态变化通知，state 1 进入，2 被踢出，4 离开
 */
public class MemberStateChangeResponse extends BaseResponse {
    private final int roomId;
    private final int targetUid;
    /**
     * Holds the raw state value as given; for example, 2 when the target member was kicked.
     */
    private final int changedState;

    public MemberStateChangeResponse(int roomId, int targetUid, int changedState) {
        this.roomId = roomId;
        this.targetUid = targetUid;
        this.changedState = changedState;
    }

    public int getRoomId() {
        return roomId;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public int getChangedState() {
        return changedState;
    }
}
