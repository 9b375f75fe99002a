/*
 * Game-supplied ordering of LobbyData, held by LobbySort for its custom sort type.
 */
package com.zallarix.zmgamesdk.lobby.callback;

import com.zallarix.zmgamesdk.lobby.object.LobbyData;

/**
 * 游戏自定义的房间排序比较器
 */
public interface ILobbyComparator {
    int compare(LobbyData o1, LobbyData o2);
}
