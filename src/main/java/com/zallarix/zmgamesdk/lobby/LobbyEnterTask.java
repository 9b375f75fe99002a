/*
 * Runs on the main thread after LobbyManager.changeLobby and reports the newly entered lobby id.
 * Each registered lobby callback is told first, with the list locked during the loop, and then
 * userCallback if one is set.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;

class LobbyEnterTask implements Runnable {
    final LobbyManager manager;
    final int lobbyId;


    LobbyEnterTask(LobbyManager manager, int lobbyId) {
        this.manager = manager;
        this.lobbyId = lobbyId;
    }


    @Override
    public void run() {
        synchronized (LobbyManager.lobbyCallbacks) {
            for (ILobbyCallback callback : LobbyManager.lobbyCallbacks) {
                callback.onLobbyEnter(lobbyId);
            }
        }
        if (manager.userCallback != null) {
            manager.userCallback.onLobbyEnter(lobbyId);
        }
    }
}
