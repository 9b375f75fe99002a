/*
 * Posted by ArchiveTimingManager 1.5 hours after login; its run method does nothing.
 */
package com.zallarix.zmgamesdk.archive.sync2;

class ShortReminderTask implements Runnable {
    final ArchiveTimingManager owner;

    ShortReminderTask(ArchiveTimingManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
