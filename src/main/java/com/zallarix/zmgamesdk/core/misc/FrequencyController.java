/*
 * Throttles actions so at most one starts per interval. The first call runs at once and starts a
 * timer. Calls made while the timer runs only keep the latest action, which FrequencyTimerTask
 * runs when the timer ends.
 */
package com.zallarix.zmgamesdk.core.misc;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class FrequencyController {
    long intervalMs = 1000;

    boolean timerRunning = false;
    Runnable timerTask = new FrequencyTimerTask(this);
    Runnable pendingAction = null;

    public FrequencyController(long intervalMs) {
        this.intervalMs = Math.max(intervalMs, 0);
    }

    public void runThrottled(Runnable runnable) {
        if (runnable == null) {
            Logger.info("freqCtrl, run, runnable is null");
            return;
        }
        synchronized (this) {
            if (timerRunning) {
                Logger.info("freqCtrl, run, timer is on, cache action");
                // Replaces any earlier pending action, so only the latest one survives.
                pendingAction = runnable;
            } else {
                Logger.debug("freqCtrl, run, run action, start timer");
                runnable.run();
                timerRunning = true;
                ThreadUtil.postDelayed(intervalMs, timerTask);
            }
        }
    }
}
