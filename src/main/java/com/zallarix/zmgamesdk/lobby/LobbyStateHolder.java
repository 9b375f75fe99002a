/*
 * Lazy singleton whose first getInstance creates a LobbyStateTracker and registers it for
 * responses; until that call, no state tracking happens.
 */
package com.zallarix.zmgamesdk.lobby;

public class LobbyStateHolder {
    private static LobbyStateHolder instance = null;

    public static synchronized LobbyStateHolder getInstance() {
        if (instance == null)
            instance = new LobbyStateHolder();
        return instance;
    }


    private LobbyStateTracker tracker = null;

    private LobbyStateHolder() {
        tracker = new LobbyStateTracker();

        LobbyManager.getInstance().addResponseCallback(tracker);
    }

}
