/*
 * Runnable that runs one detection pass by calling the owner's detect().
 */
package com.zallarix.zmgamesdk.archive.download3;

class DetectRunnable implements Runnable {
    final ArchiveDetectManager owner;

    DetectRunnable(ArchiveDetectManager pOwner) {
        owner = pOwner;
    }

    @Override
    public void run() {
        owner.detect();
    }
}
