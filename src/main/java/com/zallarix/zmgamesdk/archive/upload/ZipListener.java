/*
 * Handles the zip result sent by DeleteZipTask. A code of 0 records the zip's size as zipLength
 * and starts the network-dependent upload through UploadManager. Any other code only shows a
 * toast, and nothing further happens.
 */
package com.zallarix.zmgamesdk.archive.upload;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class ZipListener implements MessageCallback {

    final ArchiveUpload owner;

    ZipListener(ArchiveUpload owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(int what, int result, Object obj) {
        Logger.debug("archive zipfile _arg2 =" + result);
        if (result == 0) {
            owner.zipLength = ArchiveHelper.getLocalZipFileSize(owner.zipPath);
            owner.manager.uploadByNetState();
        } else {
            SdkCore.getInstance().showToast(R.string.archive_exception);
        }
    }
}
