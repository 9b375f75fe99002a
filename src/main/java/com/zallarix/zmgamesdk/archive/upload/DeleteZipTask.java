/*
 * Background job that clears the previous zip at owner.zipPath, compresses owner.sourceDir into
 * it, and sends the zip result code to owner.handler, where ZipListener reads it.
 */
package com.zallarix.zmgamesdk.archive.upload;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.download3.ArchiveZipFileMgr;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class DeleteZipTask implements Runnable {

    final ArchiveUpload owner;

    DeleteZipTask(ArchiveUpload owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Continues when the deletion succeeds or no file was there. If an old zip can't be
        // removed, only a toast is shown and no message is sent, so the upload never starts.
        boolean isDeleted = FileManager.deleteFile(owner.zipPath) || !FileManager.isExistingFile(owner.zipPath);
        Logger.debug("archive isDeleteZipFile =" + isDeleted);
        if (isDeleted) {
            ArchiveZipFileMgr.setZipProgressListener(new SizeCallback(this));
            owner.handler.sendMessage(0, 0, ArchiveZipFileMgr.zipFile(owner.sourceDir, owner.zipPath), null);
        } else {
            SdkCore.getInstance().showToast(R.string.archive_exception);
        }
    }
}
