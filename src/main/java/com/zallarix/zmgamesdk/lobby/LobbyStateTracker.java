/*
 * Keeps a client-side view of lobby state by watching every dispatched response, then forwards
 * each response unchanged. Room list responses merge into a room cache keyed by room id. Create,
 * enter, leave and member-state responses set or clear the current room. LobbyStateHolder
 * registers it with LobbyManager, so it runs on the dispatch thread alongside the other response
 * callbacks.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.core.misc.ArrayUtils;
import com.zallarix.zmgamesdk.core.misc.collections.HashList;
import com.zallarix.zmgamesdk.lobby.callback.IResponseCallback;
import com.zallarix.zmgamesdk.lobby.object.CreateRoomSetting;
import com.zallarix.zmgamesdk.lobby.object.EnterRoomSetting;
import com.zallarix.zmgamesdk.lobby.object.LobbyData;
import com.zallarix.zmgamesdk.lobby.object.LobbyUser;
import com.zallarix.zmgamesdk.lobby.object.UpdateRoomSetting;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyCreateResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyEnterResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyLeaveResponse;
import com.zallarix.zmgamesdk.lobby.response.LobbyListResponse;
import com.zallarix.zmgamesdk.lobby.response.MemberStateChangeResponse;

import java.util.List;

/**
 * 跟踪并保存大厅相关的状态，包括房间列表、创建、更新参数等
 */
public class LobbyStateTracker implements IResponseCallback {
    private IResponseCallback downstreamCallback = null;

    // 保存到目前为止所见到的所有房间对象缓存
    private HashList<Integer, LobbyData> roomCache = new HashList<>();

    // 当前状态
    private LobbyData currentRoom = null;
    private CreateRoomSetting createSetting = new CreateRoomSetting();
    private EnterRoomSetting enterSetting = new EnterRoomSetting();

    private UpdateRoomSetting baseDataUpdate = null;
    private UpdateRoomSetting gameDataUpdate = null;
    private UpdateRoomSetting memberDataUpdate = null;

    /**
     * Always returns true, a value LobbyManager.dispatchResponse ignores; state is updated before
     * the response is forwarded.
     */
    @Override
    public boolean onResponse(BaseResponse response) {
        // 缓存大厅相关状态
        updateCurrentRoom(response);

        // 将收到的响应转发到下游
        forwardResponse(response);
        return true;
    }


    /**
     * An empty list wipes the whole cache, while a non-empty list only adds or overwrites entries
     * by room id, so rooms missing from a later list stay cached. Example: a cache holding rooms 1
     * and 2, given a list of rooms 2 and 3, ends with 1, 2 and 3; an empty list leaves nothing.
     */
    private void cacheRoomList(List<LobbyData> roomList) {
        if (ArrayUtils.isEmpty(roomList)) {
            roomCache.clear();
        } else {
            for (LobbyData room : roomList) {
                roomCache.put(room.getRoomId(), room);
            }
        }
    }


    /**
     * Create, enter and leave responses with a non-zero retCode leave currentRoom untouched; other
     * response types pass through without any state change.
     */
    private void updateCurrentRoom(BaseResponse response) {
        if (response instanceof LobbyListResponse) {
            cacheRoomList(((LobbyListResponse) response).getRoomList());
        } else if (response instanceof LobbyCreateResponse) {
            if (response.getRetCode() == 0)
                currentRoom = ((LobbyCreateResponse) response).getRoom();
        } else if (response instanceof LobbyEnterResponse) {
            if (response.getRetCode() == 0) {
                currentRoom = ((LobbyEnterResponse) response).getRoom();
            }
        } else if (response instanceof LobbyLeaveResponse) {
            if (response.getRetCode() == 0) {
                LobbyLeaveResponse res = (LobbyLeaveResponse) response;
                // Only a leave of the room currently held, with leave type 0, clears it.
                if (currentRoom != null && currentRoom.getRoomId() == res.getRoomId() &&
                        res.getLeaveType() == 0) {
                    currentRoom = null;
                }
            }
        } else if (response instanceof MemberStateChangeResponse) {
            LobbyUser user = new LobbyUser();
            MemberStateChangeResponse rsp = (MemberStateChangeResponse) response;
            // State 2 clears the room only when its target is the uid of this LobbyUser; state 4
            // clears it whoever the target is.
            if (rsp.getChangedState() == 2 &&
                    user.getUid() == rsp.getTargetUid()) {
                currentRoom = null;
            } else if (rsp.getChangedState() == 4) {
                currentRoom = null;
            }
        }
    }


    /**
     * 将收到的响应转发到下游的回调接口
     *
     * @param response 收到的响应
     */
    private void forwardResponse(BaseResponse response) {
        // Read once into a local so the null check and the call use the same reference.
        IResponseCallback downstream = this.downstreamCallback;
        if (downstream != null)
            downstream.onResponse(response);
    }

}
