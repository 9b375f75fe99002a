/*
 * Runnable that has the download manager show its network-down retry prompt.
 */
package com.zallarix.zmgamesdk.archive.download3;

class DetectTask implements Runnable {
    final ArchiveDownloadMgr manager;

    DetectTask(ArchiveDownloadMgr manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.showNetDownRetry();
    }
}
