/*
 * Forwards each dispatcher message to the manager's onTaskStarted, treating the payload as the
 * TransferTask that was just executed.
 */
package com.zallarix.zmgamesdk.core.friend.transfer;

import com.zallarix.zmgamesdk.core.misc.MessageCallback;

class TaskManagerCallback implements MessageCallback {
    final TransferTaskManager mgr;

    TaskManagerCallback(TransferTaskManager mgr) {
        this.mgr = mgr;
    }

    @Override
    public void onMessage(int handle, int p1, Object p2) {
        mgr.onTaskStarted((TransferTask) p2);
    }

}
