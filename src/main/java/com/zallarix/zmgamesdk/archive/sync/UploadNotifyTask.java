/*
 * Deferred error delivery for ArchiveUploadDetector. Running it dispatches the stored code with a
 * null object key to all listeners.
 */
package com.zallarix.zmgamesdk.archive.sync;

class UploadNotifyTask implements Runnable {

    final ArchiveUploadDetector owner;
    final int code;

    UploadNotifyTask(ArchiveUploadDetector detector, int errorCode) {
        owner = detector;
        code = errorCode;
    }

    @Override
    public void run() {
        owner.dispatchUploadResult(code, null);
    }

}
