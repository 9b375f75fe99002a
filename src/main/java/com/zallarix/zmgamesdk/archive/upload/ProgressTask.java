/*
 * Moves an upload progress callback onto the owner's handler and reports it to listeners as
 * PROCESS_UPLOAD_EVENT, combined with compression progress by updateProgress.
 */
package com.zallarix.zmgamesdk.archive.upload;

final class ProgressTask implements Runnable {

    final UploadResultListener parent;
    final long bytes;

    ProgressTask(UploadResultListener parent, long bytes) {
        this.parent = parent;
        this.bytes = bytes;
    }

    @Override
    public void run() {
        parent.owner.notifyProgress(UploadEvent.PROCESS_UPLOAD_EVENT, parent.owner.updateProgress(bytes), parent.owner.getTotalSize());
    }
}
