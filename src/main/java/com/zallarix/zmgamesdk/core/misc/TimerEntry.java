/*
 * Holds one pending timeout. start gives the entry its own Timer, which runs a task calling back
 * the manager after the delay in milliseconds; stop cancels that Timer.
 */
package com.zallarix.zmgamesdk.core.misc;

import java.util.Timer;

class TimerEntry {
    final TimerManager manager;
    int seq;
    private Timer timer;
    private int timeout;
    private TimeoutCallback callback;

    TimerEntry(TimerManager manager, int seq, int timeout, final TimeoutCallback callback) {
        this.manager = manager;
        this.seq = seq;
        this.timeout = timeout;
        this.callback = callback;
    }

    public int getSeq() {
        return seq;
    }

    public TimeoutCallback getCallback() {
        return callback;
    }

    public void start() {
        // A non-null timer means the entry is already scheduled, so repeated start calls schedule
        // only once; stop clears it so a later start can schedule again.
        if (null == timer) {
            timer = new Timer();
            TimeoutTask task = new TimeoutTask(this);
            timer.schedule(task, timeout);
        }
    }

    public void stop() {
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}
