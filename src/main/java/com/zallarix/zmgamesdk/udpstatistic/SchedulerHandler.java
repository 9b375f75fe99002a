/*
 * Routes scheduler messages on the given looper. Code 1 runs the scheduler's preExecute and code 2
 * runs its postExecute. Before each, it logs an error if the message was delivered more than 200
 * ms late. Any other code is ignored.
 */
package com.zallarix.zmgamesdk.udpstatistic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler for UdpLoginScheduler
 * */
class SchedulerHandler extends Handler {
    final UdpLoginScheduler scheduler;

    SchedulerHandler(UdpLoginScheduler _scheduler, Looper looper) {
        super(looper);
        scheduler = _scheduler;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // pre-execute
            case 1:
                scheduler.checkDelay(msg, 200, "preExecute");
                scheduler.preExecute();
                break;

            // post-execute
            case 2:
                scheduler.checkDelay(msg, 200, "postExecute");
                scheduler.postExecute();
                break;

            default:
                break;
        }
    }
}
