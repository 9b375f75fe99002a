/*
 * Request that sends the local user's member data taken from an UpdateRoomSetting. Unlike the
 * other update requests, it only needs LobbyManager.isInLobby to hold, not a creator check.
 * nextSeq and createResponse both give a NoResponse.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.protocol.lobby.UpdateLobbyMemberInfoProtocol;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.object.UpdateRoomSetting;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.NoResponse;

public class UpdateRoomSettingAction extends TcpRequestTask {

    private UpdateRoomSetting setting = null;

    public UpdateRoomSettingAction(UpdateRoomSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean checkPreconditions() {
        // The base checks run first; if they fail, the lobby check is never reached.
        if (!super.checkPreconditions()) {
            return false;
        }
        // 检查是否在房间中?
        if (!LobbyManager.getInstance().isInLobby()) {
            return false;
        }
        return true;
    }

    public BaseResponse nextSeq() {
        return createResponse();
    }

    public NoResponse createResponse() {
        return new NoResponse();
    }

    @Override
    public void doRequest() {
        UpdateLobbyMemberInfoProtocol.sendMemberData(this.setting);
    }
}
