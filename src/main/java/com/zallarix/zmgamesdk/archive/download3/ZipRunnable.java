/*
 * Runs on the thread started by startZipUpload: removes any old upload zip, compresses the SDK
 * archive folder into it and sends the result to ZipCallback.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class ZipRunnable implements Runnable {
    final ArchiveUploadManager owner;
    ZipRunnable(ArchiveUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Proceeds when the old zip was deleted or was never there; if it remains, a toast is
        // shown and no message is sent, so the listener hears nothing.
        boolean isDeleteZipFile = FileManager.deleteFile(ArchiveManager.getUploadZipFilePathForSdk())
                || !FileManager.isExistingFile(ArchiveManager.getUploadZipFilePathForSdk());
        StackLog.log("archive isDeleteZipFile =" + isDeleteZipFile);
        Logger.debug("archive isDeleteZipFile =" + isDeleteZipFile);
        if (!isDeleteZipFile) {
            ArchiveManager.showStringRes(R.string.archive_exception);
            return;
        }

        // The progress listener is set through a static method, so each zip run replaces the
        // listener set before it.
        ArchiveZipFileMgr.setZipProgressListener(new ZipSizeCallback(this));
        int zipResult = ArchiveZipFileMgr.zipFile(ArchiveManager.getArchivePathForSdk(), ArchiveManager.getUploadZipFilePathForSdk());

        // The result goes in the second argument, where ZipCallback treats 0 as success.
        owner.dispatcher.sendMessage(3, 1, zipResult, null);
    }
}
