/*
 * Room creation outcome: the new room id, or an error id with a description.
 */
package com.zallarix.zmgamesdk.lobby.callback;

/**
 * 创建房间结果回调
 */
public interface ILobbyCreateCallback {
    void onSuccess(int roomId);

    void onFail(int errorId, String description);
}
