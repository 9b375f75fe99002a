package com.zallarix.zmgamesdk.core.friend.transfer;

public interface TaskManagerListener {

    /**
     * Runs the next waiting task, if any.
     *
     * @return false when no task was waiting
     */
    boolean handleNextTask();
}
