/*
 * Keeps timeouts keyed by sequence number in one shared instance. schedule creates and starts an
 * entry, cancel removes it and stops its Timer, and when the delay passes the Timer thread calls
 * back into onTimeOut. That handler removes the entry before invoking the callback, so each
 * callback fires at most once, and a cancel after firing only logs that the sequence is absent.
 * Callbacks run on the entry's Timer thread, not on the caller's.
 */
package com.zallarix.zmgamesdk.core.misc;

import android.support.annotation.Nullable;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.util.concurrent.ConcurrentHashMap;

public class TimerManager {

    private static TimerManager instance = null;
    private ConcurrentHashMap<Integer, TimerEntry> timers = null;

    private TimerManager() {
        timers = new ConcurrentHashMap<Integer, TimerEntry>();
    }

    private static TimerManager getInstance() {
        if (null == instance) {
            instance = new TimerManager();
        }
        return instance;
    }

    public static void schedule(int seq, int timeout, final TimeoutCallback callback) {
        getInstance().add(seq, timeout, callback);
    }

    public static void cancel(int seq) {
        getInstance().remove(seq);
    }

    private boolean contains(int seq) {
        return timers.containsKey(seq);
    }

    private void add(int seq, int timeout, final TimeoutCallback callback) {
        Logger.info("TimerMgr add seq:" + seq + " timeout:" + timeout);
        // A null callback, a timeout of zero or less, or a sequence already pending is logged and
        // dropped; for a duplicate, the existing timer keeps running.
        if (null == callback) {
            Logger.info("TimerMgr add callback null seq:" + seq + " timeout:" + timeout);
            return;
        }

        if (0 >= timeout) {
            Logger.info("TimerMgr add timeout illegal seq:" + seq + " timeout:" + timeout);
            return;
        }

        if (contains(seq)) {
            Logger.info("TimerMgr add contain seq seq:" + seq + " timeout:" + timeout);
            return;
        }

        TimerEntry entry = new TimerEntry(this, seq, timeout, callback);
        timers.put(seq, entry);
        entry.start();
    }

    @Nullable
    private void remove(int seq) {
        Logger.info("TimerMgr remove seq:" + seq);
        if (contains(seq)) {
            TimerEntry timerEntry = timers.get(seq);
            timers.remove(seq);
            if (null != timerEntry) {
                timerEntry.stop();
            }
        } else {
            Logger.info("TimerMgr remove not contain seq:" + seq);
        }
    }

    final void onTimeOut(int seq) {
        Logger.info("TimerMgr onTimeOut seq:" + seq);
        if (contains(seq)) {
            TimerEntry timerEntry = timers.get(seq);
            timers.remove(seq);
            if (null != timerEntry && null != timerEntry.getCallback()) {
                timerEntry.getCallback().onTimeout(timerEntry.getSeq());
            }
            if (null != timerEntry) {
                // Stopping after the callback cancels the entry's Timer from its own thread, which
                // ends that Timer once this task returns.
                timerEntry.stop();
            }
        } else {
            Logger.info("TimerMgr onTimeOut not contain seq:" + seq);
        }
    }
}
