/*
 * Creates a room over TCP. doRequest adds the player's own nickname, head id and head URL to the
 * room setting and hands it to CreateRoomHandler with this task as the callback. On success the
 * task sends two responses under its sequence number, a create response and then an enter response
 * for the same room, so a room's creator is also reported as having entered it. On failure it
 * sends one failed response carrying the handler's description.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.model.StrangerContact;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.protocol.lobby.CreateRoomHandler;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyCreateCallback;
import com.zallarix.zmgamesdk.lobby.object.CreateRoomSetting;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyCreateResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyEnterResponse;

/**
 * 创建房间任务
 */
public class CreateRoomTask extends TcpRequestTask implements ILobbyCreateCallback {

    @Override
    public BaseResponse createResponse() {
        return nextSeq();
    }

    /**
     * doRequest writes into this object, so running the task changes the caller's setting.
     */
    private CreateRoomSetting setting = null;

    public CreateRoomTask(CreateRoomSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    public LobbyCreateResponse nextSeq() {
        LobbyCreateResponse resp = new LobbyCreateResponse();
        resp.setSeq(getSeq());
        return resp;
    }

    @Override
    public void doRequest() {
        StrangerContact contact = SdkCore.getInstance().getSocialContext().getSelfStranger();
        // These three keys overwrite any values already stored under them.
        setting.putMemberGameData("ZMGAccountSystemNickKey", contact.getDisplayName());
        setting.putMemberGameData("ZMGAccountSystemIconIdKey", String.valueOf(contact.getHeadId()));
        setting.putMemberGameData("ZMGAccountSystemIconUrlKey", contact.getSelfHeadUrl());
        SwitchLog.debug((Object) ("upload room self info = " + setting.getMemberGameData().toString()));
        CreateRoomHandler.create(setting, this);
    }

    private int roomId = -1;

    @Override
    public void reportTimeout() {
        super.reportTimeout();
    }

    @Override
    public void onSuccess(int roomId) {
        replyWithRoomId(roomId);
    }

    /**
     * The create response is queued before the enter response, and dispatch gives both this task's
     * seq.
     */
    private void replyWithRoomId(int roomId) {
        reportOk(nextSeq().setRoomId(roomId));

        LobbyEnterResponse enterResp = new LobbyEnterResponse();
        enterResp.setRoomId(roomId);
        enterResp.markAsOK();
        dispatch(enterResp);
    }

    @Override
    public void onFail(int errorId, String description) {
        // errorId is dropped; only the description reaches the response.
        reportFail(description);
    }
}
