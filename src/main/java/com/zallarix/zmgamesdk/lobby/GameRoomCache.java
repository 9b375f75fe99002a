/*
 * Process-wide map from room id to GameRoom, shared by LobbyManager's creator and member checks.
 * Every method is synchronized on the class, so getOrCreateRoom's lookup and insert happen as one
 * step and two callers never get different rooms for one id.
 */
package com.zallarix.zmgamesdk.lobby;

import com.zallarix.zmgamesdk.lobby.object.GameRoom;

import java.util.Hashtable;

public class GameRoomCache {
    private static Hashtable<Integer, GameRoom> rooms = new Hashtable<>();

    public static synchronized GameRoom getOrCreateRoom(int roomId) {
        GameRoom room = rooms.get(roomId);
        if (room == null) {
            room = new GameRoom(roomId);
            rooms.put(roomId, room);
        }
        return room;
    }


    /**
     * Returns null for an id never created or already cleared.
     */
    public static synchronized GameRoom getRoom(int roomId) {
        return rooms.get(roomId);
    }


    /**
     * Called by LobbyManager on an account state change, after it has used the cached rooms to
     * decide between a dismiss and a leave.
     */
    public static synchronized void clearRooms() {
        rooms.clear();
    }
}
