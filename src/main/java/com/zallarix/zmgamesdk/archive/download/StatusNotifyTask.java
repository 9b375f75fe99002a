/*
 * Posted by notifyStatus. When run, it passes the same DownloadStatus to each listener in
 * registration order, including the controller added in prepareDownload.
 */
package com.zallarix.zmgamesdk.archive.download;

class StatusNotifyTask implements Runnable {
    final ArchiveDownloadManager owner;
    final DownloadStatus status;

    StatusNotifyTask(ArchiveDownloadManager owner, DownloadStatus status) {
        this.owner = owner;
        this.status = status;
    }

    @Override
    public void run() {
        for (int i = 0; i < owner.listeners.size(); i++) {
            owner.listeners.get(i).onStatus(status);
        }
    }
}
