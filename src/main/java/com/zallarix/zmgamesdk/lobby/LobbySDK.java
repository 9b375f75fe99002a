/*
 * Public singleton entry point for lobby features. Most request methods wrap their arguments in a
 * LobbyTask subclass and hand it to LobbyManager.sendRequest, discarding whether it was sent.
 * Results arrive later through callbacks registered here or by polling popResponse. The in-lobby
 * and user queries read local state directly, and UDP payloads go through UdpDispatcher instead of
 * the request path.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.lobby.callback.IResponseCallback;
import com.zallarix.zmgamesdk.lobby.object.CreateRoomSetting;
import com.zallarix.zmgamesdk.lobby.object.EnterRoomSetting;
import com.zallarix.zmgamesdk.lobby.object.LobbyData;
import com.zallarix.zmgamesdk.lobby.object.LobbySort;
import com.zallarix.zmgamesdk.lobby.object.LobbyUser;
import com.zallarix.zmgamesdk.lobby.object.SearchRoomSetting;
import com.zallarix.zmgamesdk.lobby.object.UpdateRoomSetting;
import com.zallarix.zmgamesdk.lobby.response.BaseResponse;
import com.zallarix.zmgamesdk.lobby.task.CreateRoomTask;
import com.zallarix.zmgamesdk.lobby.task.EnterRoomTask;
import com.zallarix.zmgamesdk.lobby.task.FriendInfoTask;
import com.zallarix.zmgamesdk.lobby.task.KickRoomTask;
import com.zallarix.zmgamesdk.lobby.task.LeaveRoomTask;
import com.zallarix.zmgamesdk.lobby.task.LobbyTask;
import com.zallarix.zmgamesdk.lobby.task.RoomListTask;
import com.zallarix.zmgamesdk.lobby.task.RoomMessageTask;
import com.zallarix.zmgamesdk.lobby.task.SearchRoomTask;
import com.zallarix.zmgamesdk.lobby.task.UpdateRoomAction;
import com.zallarix.zmgamesdk.lobby.task.UpdateRoomDataAction;
import com.zallarix.zmgamesdk.lobby.task.UpdateRoomSettingAction;

import java.util.List;

public class LobbySDK {

    private static LobbySDK instance = null;

    /**
     * The instance holds no state of its own; every call delegates to other singletons.
     */
    public static synchronized LobbySDK getDefault() {
        if (instance == null)
            instance = new LobbySDK();
        return instance;
    }


    /**
     * Callbacks added here receive every dispatched response on a background thread, in
     * registration order.
     */
    public void registerResponseCallback(IResponseCallback callback) {
        LobbyManager.getInstance().addResponseCallback(callback);
    }


    public void unregisterResponseCallback(IResponseCallback callback) {
        LobbyManager.getInstance().removeResponseCallback(callback);
    }


    /**
     * Returns null when nothing is queued; a response whose dispatch to callbacks has completed is
     * no longer in the queue.
     */
    public BaseResponse popResponse() {
        return LobbyManager.getInstance().pollResponse();
    }


    // 查询房间列表
    public void requestLobbyList(int action, SearchRoomSetting setting) {
        Logger.info("LobbySDK, requestLobbyList.");
        LobbyTask task = new SearchRoomTask(action, setting);
        // The result of sendRequest is not passed on here or in the request methods below, so
        // callers learn the outcome only through responses.
        LobbyManager.getInstance().sendRequest(task);
    }


    // 排序房间列表
    public void sortLobbyList(List<LobbyData> rooms, LobbySort sort) {
        // Sorting also goes through the request path instead of returning a sorted list.
        LobbyTask task = new RoomListTask(rooms, sort);
        LobbyManager.getInstance().sendRequest(task);
    }


    // 获取当前所在房间
    public LobbyData getInLobby() {
        int roomId = LobbyManager.getInstance().getCurrentLobbyId();
        // Returns null outside a lobby, otherwise a new LobbyData built from the id alone, so each
        // call gives a distinct object.
        return roomId <= 0 ? null : new LobbyData(roomId);
    }


    // 获取房间成员的好友信息
    public void getLobbyFriend(int roomId) {
        LobbyTask task = new FriendInfoTask(roomId);
        LobbyManager.getInstance().sendRequest(task);
    }


    // 获取当前登录用户信息
    public LobbyUser getUser() {
        return LobbyUser.getInstance();
    }


    // 创建房间
    public void createLobby(CreateRoomSetting setting) {
        Logger.info("LobbySDK, createLobby.");
        LobbyTask task = new CreateRoomTask(setting);
        LobbyManager.getInstance().sendRequest(task);
    }


    // 进入房间
    public void enterLobby(EnterRoomSetting setting) {
        Logger.info("LobbySDK, enterLobby.");
        LobbyTask task = new EnterRoomTask(setting);
        LobbyManager.getInstance().sendRequest(task);
    }


    // 离开房间
    public void exitLobby(int roomId) {
        Logger.info("LobbySDK, exitLobby.");
        LobbyTask task = new LeaveRoomTask(roomId);
        LobbyManager.getInstance().sendRequest(task);
    }


    // 踢人
    public void kickLobbyUser(int roomId, int uid) {
        LobbyTask task = new KickRoomTask(roomId, uid);
        LobbyManager.getInstance().sendRequest(task);
    }


    // 消息
    public void inviteUserToLobby(int roomId, int uid, String inviteMsg) {
        // This form targets one uid; inviteAllUserToLobby uses the RoomMessageTask constructor
        // without a uid.
        LobbyTask task = new RoomMessageTask(roomId, uid, inviteMsg);
        LobbyManager.getInstance().sendRequest(task);
    }
    public void inviteAllUserToLobby(int roomId, String msg) {
        LobbyTask task = new RoomMessageTask(roomId, msg);
        LobbyManager.getInstance().sendRequest(task);
    }


    // 更新房间基本参数
    public void updateLobbyBaseData(UpdateRoomSetting setting) {
        // All three update methods take an UpdateRoomSetting and differ only in the task class
        // they build, for base, game or member data.
        LobbyTask task = new UpdateRoomAction(setting);
        LobbyManager.getInstance().sendRequest(task);
    }


    // 更新房间游戏数据
    public void updateLobbyGameData(UpdateRoomSetting setting) {
        LobbyTask task = new UpdateRoomDataAction(setting);
        LobbyManager.getInstance().sendRequest(task);
    }


    // 更新房间成员数据
    public void updateLobbyMemberData(UpdateRoomSetting setting) {
        LobbyTask task = new UpdateRoomSettingAction(setting);
        LobbyManager.getInstance().sendRequest(task);
    }


    // 设置外发UDP包的收包回调
    public void setUdpResponseCallback(IResponseCallback callback) {
        // This callback is set on UdpDispatcher, separately from the response callbacks registered
        // above.
        UdpDispatcher.getInstance().setCallback(callback);
    }


    public boolean sendData(int roomId, int toUid, byte[] payload) {
        // Unlike the request methods, this returns the dispatcher's result directly.
        return UdpDispatcher.getInstance().sendToMember(roomId, toUid, payload);
    }

}
