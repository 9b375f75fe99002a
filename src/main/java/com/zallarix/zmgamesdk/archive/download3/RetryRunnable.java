/*
 * Runnable that calls the owner's detect() again, the same call DetectRunnable makes.
 */
package com.zallarix.zmgamesdk.archive.download3;

class RetryRunnable implements Runnable {
    final ArchiveDetectManager owner;

    RetryRunnable(ArchiveDetectManager pOwner) {
        owner = pOwner;
    }

    @Override
    public void run() {
        owner.detect();
    }
}
