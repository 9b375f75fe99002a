/*
 * Receives the zip result from ZipRunnable; arg1 is not read and the result is in arg2.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class ZipCallback implements MessageCallback {
    final ArchiveUploadManager owner;
    ZipCallback(ArchiveUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(int arg1, int arg2, Object data) {
        StackLog.log("archive zipfile _arg2 =" + arg2);
        Logger.debug("archive zipfile _arg2 =" + arg2);

        // 压缩结果，0 为成功
        if (arg2 == 0) {
            // uploadArchive checks the network next, so a zip made while offline only ends in the
            // network toast.
            owner.uploadArchive();
        } else {
            ArchiveManager.showStringRes(R.string.archive_exception);
        }
    }
}
