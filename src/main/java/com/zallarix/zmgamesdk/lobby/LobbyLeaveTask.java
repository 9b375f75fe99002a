/*
 * Delayed leave notice that handleLobbyLost schedules 500 ms after leaving. A dismissed lobby
 * reports only a dismiss. Otherwise it reports a leave plus a member-leave for the uid captured
 * before leaveLobby zeroed it.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.lobby.callback.DefaultCallback;

class LobbyLeaveTask implements Runnable {
    final LobbyManager manager;
    final boolean dismissed;
    final int lobbyId, cachedUid;


    LobbyLeaveTask(LobbyManager manager, boolean dismissed, int lobbyId, int uid) {
        this.manager = manager;
        this.dismissed = dismissed;
        this.lobbyId = lobbyId;
        this.cachedUid = uid;
    }


    @Override
    public void run() {
        if (dismissed) {
            DefaultCallback.onDismissLobby(lobbyId);
        } else {
            DefaultCallback.onLeaveLobby(lobbyId);
            DefaultCallback.onMemberLeaveLobby(lobbyId, cachedUid);
        }
    }
}
