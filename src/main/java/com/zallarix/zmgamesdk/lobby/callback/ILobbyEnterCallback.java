/*
 * Room entry outcome: the entered room's id, or an error id with a description.
 */
package com.zallarix.zmgamesdk.lobby.callback;

/**
 * 进入房间结果回调
 */
public interface ILobbyEnterCallback {
    void onSuccess(int roomId);

    void onFail(int errorId, String description);
}
