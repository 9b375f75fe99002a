/*
 * Orders rooms by their creators' unique ids, as loaded into the owning RoomListTask's nameByUid,
 * for sort types 3 and 4.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.lobby.object.GameRoom;

import java.util.Comparator;

/*
 * 创建者比较器
 */
class CreateUidComparator implements Comparator {

    final RoomListTask owner;

    @Override
    public int compare(Object o1, Object o2) {
        return compareRooms((GameRoom) o1, (GameRoom) o2);
    }

    boolean ascending = true;

    CreateUidComparator(RoomListTask owner, boolean ascending) {
        this.owner = owner;
        this.ascending = ascending;
    }

    public int compareRooms(GameRoom o1, GameRoom o2) {
        // Descending swaps the two creators, so the same compareTo gives the reverse order. If uid
        // 7 maps to "b" and uid 9 to "a", ascending puts uid 9's room first.
        int uid1 = (ascending ? o1.getCreateUid() : o2.getCreateUid());
        int uid2 = (ascending ? o2.getCreateUid() : o1.getCreateUid());
        String s1 = owner.nameByUid.get(uid1);
        String s2 = owner.nameByUid.get(uid2);
        return s1.compareTo(s2);
    }
}
