/*
 * Ends an upload on any final state by first resetting the manager, which cancels the task,
 * replaces uploadPara and deletes the breakpoint record. Even an error (3) or a cancel (4)
 * therefore leaves nothing to resume. A finished upload (2) also saves the upload time; then the
 * state is reported and passed to the listener.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.account.verify.ArchiveAccountRecord;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class UploadStateCallback implements MessageCallback {
    final ArchiveUploadManager owner;
    UploadStateCallback(ArchiveUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(int arg1, int arg2, Object data) {
        StackLog.log("archive ArchiveUploadMgr _arg1 =" + arg1);
        Logger.debug("archive ArchiveUploadMgr _arg1 =" + arg1);

        owner.resetUpload();

        switch (arg1) {
        // 上传完成
        case 2:
            ArchiveAccountRecord.saveUploadTime(TimeUtils.tickElapsedMillis());
            break;
        default:
            break;
        }

        owner.uploading = false;
        owner.reportUploadEvent(arg1, data);

        if (owner.listener != null) {
            owner.listener.onStateChanged(arg1);
        }
    }
}
