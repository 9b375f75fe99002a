/*
 * Orders rooms by member count for RoomListTask sort types 5 and 6.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.lobby.object.GameRoom;

import java.util.Comparator;

/*
 * 房间成员数量比较器
 */
class MemberNumComparator implements Comparator {

    final RoomListTask owner;

    @Override
    public int compare(Object o1, Object o2) {
        return compareRooms((GameRoom) o1, (GameRoom) o2);
    }

    boolean ascending = true;

    MemberNumComparator(RoomListTask owner, boolean ascending) {
        this.owner = owner;
        this.ascending = ascending;
    }

    public int compareRooms(GameRoom o1, GameRoom o2) {
        // Descending swaps the two operands. With counts 2 and 5, ascending gives 2 - 5 = -3, so
        // the 2-member room comes first; descending gives 5 - 2 = 3, so it comes after.
        int num1 = (ascending ? o1.getMemberNum() : o2.getMemberNum());
        int num2 = (ascending ? o2.getMemberNum() : o1.getMemberNum());
        return (num1 - num2);
    }
}
