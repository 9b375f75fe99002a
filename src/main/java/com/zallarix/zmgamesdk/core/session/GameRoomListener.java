/*
 * Receives a PlayerStats from GameRoomManager on registration and on each room event.
 */
package com.zallarix.zmgamesdk.core.session;

public interface GameRoomListener {

    void onRoomChanged(PlayerStats state);
}
