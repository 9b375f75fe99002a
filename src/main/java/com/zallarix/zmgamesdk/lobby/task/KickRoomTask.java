/*
 * Asks the server to kick one member from a room and turns the answer into a leave response with
 * leave type 1. The preconditions run first: the TCP check from TcpRequestTask, then a refusal to
 * kick the player's own id. That refusal queues a failed response directly and makes execute stop
 * before doRequest. The result arrives through onKicked; onExit is empty, so exit callbacks
 * produce nothing for this task.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.protocol.lobby.ExitRoomHandler;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyLeaveCallback;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyLeaveResponse;

/**
 * 踢出房间任务
 */
public class KickRoomTask extends TcpRequestTask implements ILobbyLeaveCallback {

    @Override
    public BaseResponse createResponse() {
        return nextSeq();
    }

    private int roomId = 0;
    private int kickedUid = 0;

    public KickRoomTask(int roomId, int uid) {
        this.roomId = roomId;
        this.kickedUid = uid;
    }

    @Override
    public boolean checkPreconditions() {
        if(!super.checkPreconditions()) {
            return false;
        }
        // 不能踢出自己
        if (SdkCore.getInstance().getUserInfo().zmId == kickedUid) {
            // Built and queued here rather than through reportFail so that leave type 1 is set,
            // matching the kick replies below.
            LobbyLeaveResponse resp = nextSeq().setLeaveType(1);
            resp.markAsFail("Cannot kick yourself");
            LobbyManager.getInstance().enqueueResponse(resp);
            return false;
        }
        return true;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    public LobbyLeaveResponse nextSeq() {
        LobbyLeaveResponse resp = new LobbyLeaveResponse().setRoomId(roomId).setKickedUid(kickedUid);
        resp.setSeq(getSeq());
        return resp;
    }

    @Override
    public void doRequest() {
        ExitRoomHandler.kick(roomId, kickedUid, this);
    }

    @Override
    public void onKicked(int roomId, int kickedUid, boolean isSuccess, String description) {
        // The room id and uid from the callback replace the ones nextSeq took from the
        // constructor.
        LobbyLeaveResponse resp = nextSeq().setRoomId(roomId).setKickedUid(kickedUid).setLeaveType(1);
        if(isSuccess) {
            resp.markAsOK();
        }
        else {
            resp.markAsFail(description);
        }
        LobbyManager.getInstance().enqueueResponse(resp);
    }

    @Override
    public void onExit(int roomId, boolean isSuccess, String description) {
    }
}
