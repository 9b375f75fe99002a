/*
 * Timer callback for FrequencyController. Under the owner's lock it clears the running flag, then
 * runs the cached action if there is one and restarts the timer. The chain goes on until a whole
 * interval passes with no new call.
 */
package com.zallarix.zmgamesdk.core.misc;

import com.zallarix.zmgamesdk.core.misc.log.Logger;

class FrequencyTimerTask implements Runnable {
    final FrequencyController owner;

    FrequencyTimerTask(FrequencyController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        synchronized (owner) {
            owner.timerRunning = false;
            Logger.debug("freqCtrl, timer is off");
            Runnable pendingAction = owner.pendingAction;
            owner.pendingAction = null;
            if (pendingAction != null) {
                Logger.debug("freqCtrl, schedule run cache action, start timer");
                pendingAction.run();
                owner.timerRunning = true;
                ThreadUtil.postDelayed(owner.intervalMs, owner.timerTask);
            }
        }
    }
}
