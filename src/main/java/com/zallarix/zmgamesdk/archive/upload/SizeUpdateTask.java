/*
 * On the handler, stores the compression value as fileSize, which later feeds updateProgress, and
 * reports it to listeners as PROCESS_COMPRESS_EVENT out of 100.
 */
package com.zallarix.zmgamesdk.archive.upload;

class SizeUpdateTask implements Runnable {

    final SizeCallback parent;
    final int size;

    SizeUpdateTask(SizeCallback parent, int size) {
        this.parent = parent;
        this.size = size;
    }

    @Override
    public void run() {
        parent.owner.owner.fileSize = size;
        parent.owner.owner.notifyProgress(UploadEvent.PROCESS_COMPRESS_EVENT, parent.owner.owner.fileSize, 100L);
    }

}
