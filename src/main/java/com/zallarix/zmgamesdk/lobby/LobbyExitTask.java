/*
 * Posted by leaveLobby to report an exit on the main thread. Each registered callback is told
 * first, under the list lock, and then userCallback if one is set.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;

class LobbyExitTask implements Runnable {
    final LobbyManager manager;


    LobbyExitTask(LobbyManager manager) {
        this.manager = manager;
    }


    @Override
    public void run() {
        synchronized (LobbyManager.lobbyCallbacks) {
            for (ILobbyCallback callback : LobbyManager.lobbyCallbacks) {
                callback.onLobbyExit();
            }
        }
        if (manager.userCallback != null) {
            manager.userCallback.onLobbyExit();
        }
    }
}
