/*
 * Wait condition for RoomListTask that re-reads creator names from the social context on every
 * check and holds once none of them is empty.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.misc.Condition;

/*
 * 房间列表检测器
 */
class RoomListChecker implements Condition {

    final RoomListTask task;

    RoomListChecker(RoomListTask task) {
        this.task = task;
    }

    @Override
    public boolean isDone() {
        task.loadNames();
        return task.allNamesLoaded();
    }
}
