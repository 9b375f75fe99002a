/*
 * Posted after a successful upload so that listeners receive a SUCCESS event carrying the archive
 * name; UploadManager then records the upload time.
 */
package com.zallarix.zmgamesdk.archive.upload;

final class SuccessTask implements Runnable {

    final UploadResultListener owner;

    SuccessTask(UploadResultListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        UploadEvent uploadEvent = new UploadEvent();
        uploadEvent.type = UploadEvent.SUCCESS;
        uploadEvent.archiveName = owner.owner.archiveName;
        owner.owner.notifyListeners(uploadEvent);
    }
}
