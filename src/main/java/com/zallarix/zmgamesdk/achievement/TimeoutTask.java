/*
 * Delayed task that reports a fixed error code through postResult, which ignores it if a result
 * already came.
 */
package com.zallarix.zmgamesdk.achievement;

class TimeoutTask implements Runnable {
    final SetAchieveController owner;

    TimeoutTask(SetAchieveController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.postResult(0x000F4242, "");
    }
}
