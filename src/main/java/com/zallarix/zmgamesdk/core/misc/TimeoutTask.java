/*
 * Timer task that, when run, passes its entry's sequence to the owning manager's timeout handler.
 */
package com.zallarix.zmgamesdk.core.misc;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final TimerEntry entry;

    TimeoutTask(TimerEntry entry) {
        this.entry = entry;
    }

    @Override
    public void run() {
        entry.manager.onTimeOut(entry.seq);
    }
}
