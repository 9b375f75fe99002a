/*
 * Wait condition for TimeUtil.waitUntil that holds once FriendInfoTask finds a non-empty unique id
 * for its friend.
 */
package com.zallarix.zmgamesdk.lobby.task;

import com.zallarix.zmgamesdk.core.misc.Condition;

/*
 * 好友信息检测器
 */
class FriendInfoChecker implements Condition {

    final FriendInfoTask task;

    FriendInfoChecker(FriendInfoTask task) {
        this.task = task;
    }

    @Override
    public boolean isDone() {
        return task.hasFriendInfo();
    }
}
