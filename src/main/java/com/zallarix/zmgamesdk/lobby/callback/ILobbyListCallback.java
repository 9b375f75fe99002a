/*
 * Receives the list of GameRoom entries that a room search matched.
 */
package com.zallarix.zmgamesdk.lobby.callback;

import com.zallarix.zmgamesdk.lobby.object.GameRoom;

import java.util.List;

/**
 * 房间搜索结果回调
 */
public interface ILobbyListCallback {
    void onMatch(List<GameRoom> rooms);
}
