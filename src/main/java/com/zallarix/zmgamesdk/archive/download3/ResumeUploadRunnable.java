/*
 * Posted by suspendUpload to run 15 seconds later; the net-down dialog appears only if it is not
 * already shown.
 */
package com.zallarix.zmgamesdk.archive.download3;

class ResumeUploadRunnable implements Runnable {
    final ArchiveUploadManager owner;
    ResumeUploadRunnable(ArchiveUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showNetDownDialog();
    }
}
