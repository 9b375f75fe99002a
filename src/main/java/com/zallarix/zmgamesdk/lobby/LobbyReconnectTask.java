/*
 * Posted by notifyLobbyReconnect. It notifies each registered lobby callback under the list lock,
 * then userCallback if one is set. The background controller ignores this notice.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.lobby.callback.ILobbyCallback;

class LobbyReconnectTask implements Runnable {
    final LobbyManager manager;


    LobbyReconnectTask(LobbyManager manager) {
        this.manager = manager;
    }


    @Override
    public void run() {
        synchronized (LobbyManager.lobbyCallbacks) {
            for (ILobbyCallback callback : LobbyManager.lobbyCallbacks) {
                callback.onLobbyReconnect();
            }
        }
        if (manager.userCallback != null) {
            manager.userCallback.onLobbyReconnect();
        }
    }
}
