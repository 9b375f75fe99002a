/*
 * Receives compression progress from ArchiveZipFileMgr on the zipping thread and posts it to the
 * owning ArchiveUpload's handler through SizeUpdateTask.
 */
package com.zallarix.zmgamesdk.archive.upload;

import com.zallarix.zmgamesdk.archive.download3.ZipProgressListener;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class SizeCallback implements ZipProgressListener {

    final DeleteZipTask owner;

    SizeCallback(DeleteZipTask owner) {
        this.owner = owner;
    }

    @Override
    public void onZipProgress(final int size) {
        Logger.debug("archive size =" + size);
        owner.owner.handler.post(new SizeUpdateTask(this, size));
    }

}
