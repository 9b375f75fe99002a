/*
 * Adapts a caller-supplied ILobbyComparator to room sorting for sort type 7, handing it new
 * LobbyData built from each room's id.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.lobby.callback.ILobbyComparator;
import com.zallarix.zmgamesdk.lobby.object.GameRoom;
import com.zallarix.zmgamesdk.lobby.object.LobbyData;

import java.util.Comparator;

/*
 * 自定义比较器
 */
class CustomComparator implements Comparator {

    final RoomListTask owner;

    @Override
    public int compare(Object o1, Object o2) {
        return compareRooms((GameRoom) o1, (GameRoom) o2);
    }

    ILobbyComparator comparator = null;

    CustomComparator(RoomListTask owner, ILobbyComparator comparator) {
        this.owner = owner;
        this.comparator = comparator;
    }

    public int compareRooms(GameRoom o1, GameRoom o2) {
        // With no comparator every pair compares equal, so the stable sort in RoomListTask leaves
        // the rooms in the order given.
        if (comparator == null) {
            return 0;
        }
        return comparator.compare(new LobbyData(o1.getRoomId()), new LobbyData(o2.getRoomId()));
    }
}
