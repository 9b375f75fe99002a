/*
 * Main-looper handler for the timeouts of blocking requests; each message carries its LobbyTask. A
 * timeout is reported only when the task is still pending, and Hashtable.contains matches values,
 * so the check finds the task itself. The entry is removed under the lock, and the report is made
 * outside it.
 */
package com.zallarix.zmgamesdk.lobby;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zallarix.zmgamesdk.lobby.task.LobbyTask;

class LobbyMessageHandler extends Handler {
    final LobbyManager manager;


    LobbyMessageHandler(LobbyManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }


    @Override
    public void handleMessage(Message msg) {
        LobbyTask task = (LobbyTask) msg.obj;

        synchronized (manager.pendingRequests) {
            if (!manager.pendingRequests.contains(task)) {
                return;
            }
            manager.pendingRequests.remove(task.getSeq());
        }
        task.reportTimeout();
    }

}
