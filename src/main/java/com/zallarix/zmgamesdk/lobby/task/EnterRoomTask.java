/*
 * Enters an existing room over TCP. doRequest stamps the player's own nickname, head id and head
 * URL into the setting's member game data. It then sends the room id, the password and that data
 * as a string to EnterRoomHandler, with this task as the callback. Success yields one OK enter
 * response holding the room id the handler reported; failure yields a failed enter response with
 * the handler's description.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.model.StrangerContact;
import com.zallarix.zmgamesdk.core.misc.log.SwitchLog;
import com.zallarix.zmgamesdk.core.protocol.lobby.EnterRoomHandler;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyEnterCallback;
import com.zallarix.zmgamesdk.lobby.object.EnterRoomSetting;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyEnterResponse;

/**
 * 进入房间任务
 */
public class EnterRoomTask extends TcpRequestTask implements ILobbyEnterCallback {

    @Override
    public BaseResponse createResponse() {
        return nextSeq();
    }

    private EnterRoomSetting setting = null;

    public EnterRoomTask(EnterRoomSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    public LobbyEnterResponse nextSeq() {
        LobbyEnterResponse resp = new LobbyEnterResponse();
        resp.setSeq(getSeq());
        return resp;
    }

    @Override
    public void doRequest() {
        StrangerContact contact = SdkCore.getInstance().getSocialContext().getSelfStranger();
        setting.putMemberGameData("ZMGAccountSystemNickKey", contact.getDisplayName());
        setting.putMemberGameData("ZMGAccountSystemIconIdKey", String.valueOf(contact.getHeadId()));
        setting.putMemberGameData("ZMGAccountSystemIconUrlKey", contact.getSelfHeadUrl());
        SwitchLog.debug((Object) ("upload room self info = " + setting.getMemberGameData().toString()));
        // The member data is turned into a string after the three puts, so the sent text includes
        // them.
        EnterRoomHandler.enter(setting.getRoomId(), setting.getPassword(), setting.getMemberGameData().toString(), this);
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
     * Unlike room creation, only the enter response is sent here.
     */
    private void replyWithRoomId(int roomId) {
        reportOk(nextSeq().setRoomId(roomId));
    }

    @Override
    public void onFail(int errorId, String description) {
        // The error id is not kept.
        reportFail(description);
    }
}
