/*
 * Callbacks through which the reconnect controller reports a timed-out or failed lobby reconnect.
 */
package com.zallarix.zmgamesdk.lobby;

public interface LobbyReconnectListener {

    void onReconnectTimeout();

    void onReconnectFail();
}
