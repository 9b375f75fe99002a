/*
 * Request that sends a room's game data taken from an UpdateRoomSetting. It runs only when the
 * base checks pass and LobbyManager.isRoomCreator accepts the setting's room id. nextSeq and
 * createResponse both give a NoResponse.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.protocol.lobby.UpdateLobbyInfoProtocol;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.object.UpdateRoomSetting;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.NoResponse;

public class UpdateRoomDataAction extends TcpRequestTask {

    private UpdateRoomSetting setting = null;

    public UpdateRoomDataAction(UpdateRoomSetting setting) {
        this.setting = setting;
    }

    @Override
    public boolean checkPreconditions() {
        // The base checks run first; if they fail, the creator check is never reached.
        if (!super.checkPreconditions()) {
            return false;
        }
        // 检查是否是房主?
        if (!LobbyManager.getInstance().isRoomCreator(this.setting.getRoomId())) {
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
        UpdateLobbyInfoProtocol.sendRoomGameData(this.setting);
    }
}
