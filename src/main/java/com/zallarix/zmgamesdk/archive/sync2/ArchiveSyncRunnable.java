/*
 * Deferred step posted by ArchiveSyncController; when run, it starts detection on the controller's
 * sync manager with argument 0.
 */
package com.zallarix.zmgamesdk.archive.sync2;

class ArchiveSyncRunnable implements Runnable {
    final ArchiveSyncController controller;

    ArchiveSyncRunnable(ArchiveSyncController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.archiveManager.startDetect(0);
    }
}
