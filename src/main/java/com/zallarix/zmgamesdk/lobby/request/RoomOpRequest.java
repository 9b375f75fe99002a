package com.zallarix.zmgamesdk.lobby.request;

import com.zallarix.zmgamesdk.account.event.SubSimpleEvent;

/**
 * 房间操作请求事件
 */
public class RoomOpRequest extends SubSimpleEvent {

    /**
     * 进入房间
     * @param roomId 房间id
     * @param seatType 座位类型
     * @return 进入房间请求事件
     */
    public static RoomOpRequest createEnterRequest(int roomId, int seatType) {
        // Enter and leave share one event code. Only the sub code differs: 4 here, 5 for leave.
        return new RoomOpRequest(4, roomId, seatType);
    }

    /**
     * 离开房间
     * @param roomId 房间id
     * @param seatType 座位类型
     * @return 离开房间请求事件
     */
    public static RoomOpRequest createLeaveRequest(int roomId, int seatType) {
        return new RoomOpRequest(5, roomId, seatType);
    }

    private int roomId = 0;

    public int getRoomId() {
        return roomId;
    }

    private int seatId = 0;

    public int getSeatId() {
        return seatId;
    }

    /**
     * The seat type from the factories is stored as seatId. Both fields default to 0 but are
     * always overwritten here.
     */
    private RoomOpRequest(int subId, int roomId, int seatId) {
        super(10021);
        setSubCode(subId);
        this.roomId = roomId;
        this.seatId = seatId;
    }
}
