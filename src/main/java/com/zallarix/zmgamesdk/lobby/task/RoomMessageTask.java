/*
 * Sends a message about a room over TCP through InviteHandler and produces no response of its own.
 * The constructor that takes a uid addresses that one member, as a one-element list passed to
 * inviteMembers. The constructor without a uid calls invite with just the room id. The task keeps
 * LobbyTask's non-blocking default.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.protocol.lobby.InviteHandler;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.NoResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间消息
 */
public class RoomMessageTask extends TcpRequestTask {

    @Override
    public BaseResponse createResponse() {
        return nextSeq();
    }

    private boolean useRoomId = false;
    private int roomId = 0;
    private int uid = 0;
    private String message = null;

    public RoomMessageTask(int roomId, int uid, String message) {
        this.roomId = roomId;
        this.uid = uid;
        this.message = message;
        useRoomId = false;
    }

    public RoomMessageTask(int roomId, String message) {
        this.roomId = roomId;
        this.message = message;
        // On this path uid stays 0 and is never read.
        useRoomId = true;
    }

    public NoResponse nextSeq() {
        return new NoResponse();
    }

    @Override
    public void doRequest() {
        if(useRoomId) {
            InviteHandler.invite(roomId, message);
        }
        else {
            List<Integer> uids = new ArrayList<Integer>();
            uids.add(uid);
            InviteHandler.inviteMembers(roomId, uids, message);
        }
    }
}
