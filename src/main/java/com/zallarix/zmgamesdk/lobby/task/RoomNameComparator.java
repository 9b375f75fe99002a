/*
 * Orders rooms by name for RoomListTask sort types 1 and 2.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.lobby.object.GameRoom;

import java.util.Comparator;

/*
 * 房间名称比较器
 */
class RoomNameComparator implements Comparator {

    final RoomListTask owner;

    @Override
    public int compare(Object o1, Object o2) {
        return compareRooms((GameRoom) o1, (GameRoom) o2);
    }

    boolean ascending = true;

    RoomNameComparator(RoomListTask owner, boolean ascending) {
        this.owner = owner;
        this.ascending = ascending;
    }

    public int compareRooms(GameRoom o1, GameRoom o2) {
        // Descending swaps the names so one String.compareTo serves both orders. The comparison
        // goes by character code, so ascending puts "A" before "B" and "B" before "a".
        String s1 = (ascending ? o1.getRoomName() : o2.getRoomName());
        String s2 = (ascending ? o2.getRoomName() : o1.getRoomName());
        return s1.compareTo(s2);
    }
}
