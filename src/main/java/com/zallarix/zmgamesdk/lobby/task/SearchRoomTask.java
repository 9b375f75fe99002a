/*
 * Runs a room search over TCP through RoomListHandler, passing on the request type and setting
 * unchanged. It turns the matched rooms into an OK list response that holds only their ids, and it
 * reports itself as blocking. Timeouts and failures sent through LobbyTask's helpers start from an
 * empty LobbyListResponse from nextSeq, and dispatch adds the seq.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.protocol.lobby.RoomListHandler;
import com.zallarix.zmgamesdk.lobby.LobbyManager;
import com.zallarix.zmgamesdk.lobby.callback.ILobbyListCallback;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;
import com.zallarix.zmgamesdk.lobby.object.LobbyData;
import com.zallarix.zmgamesdk.lobby.object.SearchRoomSetting;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索房间任务
 */
public class SearchRoomTask extends TcpRequestTask implements ILobbyListCallback {

    @Override
    public BaseResponse createResponse() {
        return nextSeq();
    }

    private int requestType = 0;
    private SearchRoomSetting setting = null;

    public SearchRoomTask(int requestType, SearchRoomSetting setting) {
        this.requestType = requestType;
        this.setting = setting;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    public LobbyListResponse nextSeq() {
        return new LobbyListResponse();
    }

    @Override
    public void doRequest() {
        RoomListHandler.search(requestType, setting, this);
    }

    @Override
    public void onMatch(List<GameRoom> rooms) {
        // Built and queued directly instead of through reportOk, so the seq is set here by hand.
        LobbyListResponse resp = new LobbyListResponse();
        resp.setSeq(getSeq());
        List<LobbyData> datas = new ArrayList<LobbyData>();
        // An empty match list still produces an OK response with an empty room list.
        if(!ArrayUtils.isEmpty(rooms)) {
            for(GameRoom room: rooms) {
                datas.add(new LobbyData(room.getRoomId()));
            }
        }
        resp.setRoomList(datas);
        resp.markAsOK();
        LobbyManager.getInstance().enqueueResponse(resp);
    }
}
