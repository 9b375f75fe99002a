/*
 * Posted by ArchiveTimingManager four hours after login; its run method does nothing.
 */
package com.zallarix.zmgamesdk.archive.sync2;

class LongReminderTask implements Runnable {
    final ArchiveTimingManager owner;

    LongReminderTask(ArchiveTimingManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
