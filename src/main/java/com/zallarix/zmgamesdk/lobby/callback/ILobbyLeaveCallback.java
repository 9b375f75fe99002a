/*
 * Outcomes of leaving a room and of kicking a member, each with a success flag and a description.
 */
package com.zallarix.zmgamesdk.lobby.callback;

/**
 * 离开房间与踢人结果回调
 */
public interface ILobbyLeaveCallback {
    void onExit(int roomId, boolean isSuccess, String description);

    void onKicked(int roomId, int kickedUid, boolean isSuccess, String description);
}
