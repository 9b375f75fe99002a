/*
 * Lobby lifecycle callbacks the game implements; only the two enter methods receive a lobby id.
 */
package com.zallarix.zmgamesdk.lobby.callback;

/**
 * 大厅生命周期回调：进入、掉线、重连、离线房间、退出
 */
public interface ILobbyCallback {
    void onLobbyEnter(int lobbyId);

    void onLobbyLost();

    void onLobbyReconnect();

    void onOfflineLobbyEnter(int lobbyId);

    void onLobbyExit();
}
