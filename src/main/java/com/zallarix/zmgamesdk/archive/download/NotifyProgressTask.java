/*
 * Posted by notifyProgress. When run, it computes the offsets from the local file and total size,
 * then calls onProgress with status 1 on each listener in order.
 */
package com.zallarix.zmgamesdk.archive.download;

class NotifyProgressTask implements Runnable {
    final ArchiveDownloadManager owner;

    NotifyProgressTask(ArchiveDownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        long startOffset = owner.getStartOffset();
        long endOffset = owner.getEndOffset();

        for (int i = 0; i < owner.listeners.size(); i++) {
            owner.listeners.get(i).onProgress(1, startOffset, endOffset);
        }
    }
}
