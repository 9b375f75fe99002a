/*
 * Posted by notifyLobbyLost. It tells each registered lobby callback, then userCallback, that the
 * lobby was lost, holding the list lock through the loop. It changes no manager state.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;

class LobbyLostTask implements Runnable {
    final LobbyManager manager;


    LobbyLostTask(LobbyManager manager) {
        this.manager = manager;
    }


    @Override
    public void run() {
        synchronized (LobbyManager.lobbyCallbacks) {
            for (ILobbyCallback callback : LobbyManager.lobbyCallbacks) {
                callback.onLobbyLost();
            }
        }
        if (manager.userCallback != null) {
            manager.userCallback.onLobbyLost();
        }
    }
}
