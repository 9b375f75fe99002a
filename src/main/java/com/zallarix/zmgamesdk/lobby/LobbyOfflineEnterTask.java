/*
 * Posted by notifyOfflineEnter when a reconnect times out for a lobby creator. It notifies each
 * registered callback, then userCallback, with the lobby id captured at posting time, and holds
 * the list lock during the loop.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;

class LobbyOfflineEnterTask implements Runnable {
    final LobbyManager manager;
    final int lobbyId;


    LobbyOfflineEnterTask(LobbyManager manager, int lobbyId) {
        this.manager = manager;
        this.lobbyId = lobbyId;
    }


    @Override
    public void run() {
        synchronized (LobbyManager.lobbyCallbacks) {
            for (ILobbyCallback callback : LobbyManager.lobbyCallbacks) {
                callback.onOfflineLobbyEnter(lobbyId);
            }
        }
        if (manager.userCallback != null) {
            manager.userCallback.onOfflineLobbyEnter(lobbyId);
        }
    }
}
