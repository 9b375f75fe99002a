/*
 * Leaves a room and reports it as a leave response with leave type 0. It extends LobbyTask rather
 * than TcpRequestTask, so it also runs without a TCP connection. In that case the lobby is left
 * locally and a success is made up through onExit. With a connection, ExitRoomHandler reports back
 * through onExit. onKicked does nothing here.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.protocol.lobby.ExitRoomHandler;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.UdpDispatcher;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyLeaveCallback;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyLeaveResponse;

/**
 * 离开房间任务
 */
public class LeaveRoomTask extends LobbyTask implements ILobbyLeaveCallback {

    @Override
    public BaseResponse createResponse() {
        return nextSeq();
    }

    private int roomId = 0;

    public LeaveRoomTask(int roomId) {
        this.roomId = roomId;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    public LobbyLeaveResponse nextSeq() {
        LobbyLeaveResponse resp = new LobbyLeaveResponse().setRoomId(roomId);
        resp.setSeq(getSeq());
        return resp;
    }

    @Override
    public void doRequest() {
        // 3: tcp已连接，未连接时直接在本地退出
        if(SdkCore.getInstance().getEventCenter().getCurrentId() != 3) {
            // Local lobby state is cleared before the success response is queued.
            exitLocally();
            // A null description is fine because the success branch never reads it.
            onExit(roomId, true, null);
        }
        else {
            ExitRoomHandler.leave(roomId, this);
        }
    }

    private void exitLocally() {
        UdpDispatcher.getInstance().logUdpInfo("内部退出房间");
        LobbyManager.getInstance().leaveLobby();
    }

    @Override
    public void onKicked(int roomId, int kickedUid, boolean isSuccess, String description) {
    }

    @Override
    public void onExit(int roomId, boolean isSuccess, String description) {
        LobbyLeaveResponse resp = nextSeq().setRoomId(roomId).setLeaveType(0);
        if(isSuccess) {
            resp.markAsOK();
        }
        else {
            resp.markAsFail(description);
        }
        LobbyManager.getInstance().enqueueResponse(resp);
    }
}
