package com.zallarix.zmgamesdk.lobby.request;

import com.zallarix.zmgamesdk.account.event.SubSimpleEvent;

/**
 * 进入房间请求事件
 */
public class RoomJoinRequest extends SubSimpleEvent {

    /**
     * 返回进入房间请求事件
     * @param roomId 房间id
     * @param seatType 座位类型
     * @param isEnterRoom 是否自动进入
     * @return 进入房间请求事件
     */
    public static RoomJoinRequest createJoin(int roomId, int seatType, boolean isEnterRoom) {
        // Sub code 1 is a plain join. The match fields keep their defaults: mode stays 0.
        return new RoomJoinRequest(1, roomId, seatType, isEnterRoom);
    }

    /**
     * 返回加入房间（匹配）请求事件
     * @param mode 匹配方式
     * @param roomType 游戏房间类型
     * @param gameMode 游戏模式
     * @param roomId 房间id
     * @param seatType 座位类型
     * @param isEnterRoom 是否自动进入
     * @return 加入房间（匹配）请求事件
     */
    public static RoomJoinRequest createReconnectResult(int mode, int roomType, String gameMode, int roomId, int seatType, boolean isEnterRoom) {
        // Sub code 2 marks a match join. It reuses the event's code slot for roomType and its
        // message slot for gameMode.
        RoomJoinRequest request = new RoomJoinRequest(2, roomId, seatType, isEnterRoom);
        request.setCode(roomType);
        request.setMessage(gameMode);
        // mode has no setter, so this factory is the only way it becomes non-zero.
        request.mode = mode;
        return request;
    }

    private int roomId = 0;

    public int getRoomId() {
        return roomId;
    }

    private int seatId = 0;

    public int getSeatId() {
        return seatId;
    }

    private boolean autoJoin = false;

    public boolean isAutoJoin() {
        return autoJoin;
    }

    private int mode = 0;

    public int getMode() {
        return mode;
    }

    /**
     * isEnterRoom is kept as autoJoin and read back through isAutoJoin.
     */
    private RoomJoinRequest(int subId, int roomId, int seatId, boolean isEnterRoom) {
        super(10020);
        setSubCode(subId);
        this.roomId = roomId;
        this.seatId = seatId;
        autoJoin = isEnterRoom;
    }
}
