/*
 * Handles network-level messages for ArchiveUploadManager: level 0 suspends the running upload,
 * and a return to mobile or WIFI resumes one that was suspended. Resumption needs three uploadPara
 * flags: retry allowed, suspended, and no net-down dialog already shown through the started flag.
 * On WIFI the upload continues at once from its breakpoint record. On mobile the user confirms
 * first through a selection page backed by NetDownRetryCallback.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveSelectPage;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class NetChangeCallback implements MessageCallback {
    final ArchiveUploadManager owner;
    NetChangeCallback(ArchiveUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(int arg1, int arg2, Object data) {
        StackLog.log("archive ArchiveUploadMgr _arg1 =" + arg1);
        Logger.debug("archive bp ArchiveUploadMgr _arg1 =" + arg1);

        // arg1 is the network level, 0 none, 1 mobile, 2 WIFI, sent by onNetChanged or
        // onNetStateChanged.
        switch (arg1) {
        // 无网络
        case 0:
            owner.suspendUpload();
            break;
        // 移动网络
        case 1:
            Logger.debug("archive NET_TYPE_MOBILE bp upload NET_TYPE_MOBILE mArchiveUploadPara.isStartUpload() =" + owner.uploadPara.isRetryable()
                    + ",mArchiveUploadPara.isUploadSuspend() =" + owner.uploadPara.isSuspended());

            // An upload that moves from WIFI to mobile without being suspended keeps running,
            // since this branch acts only on suspended uploads.
            if (owner.uploadPara.isRetryable() && owner.uploadPara.isSuspended()) {
                Logger.debug("archive mArchiveUploadPara.isShowNetDownRetry()=" + owner.uploadPara.isStarted());

                // While the net-down dialog is showing, its buttons decide, so the network coming
                // back does not resume the upload on its own.
                if (!owner.uploadPara.isStarted()) {
                    // Clearing the flags first means a second level-1 message fails the suspended
                    // check and opens no second page.
                    owner.clearUploadState();

                    ArchiveSelectPage selectPage = ArchiveSelectPage.newInstance();
                    selectPage.setSelection(new NetDownRetryCallback(this));
                    ZMGameSDK.defaultSDK().switchTo(selectPage);
                }
            }
            break;
        // WIFI
        case 2:
            Logger.debug("archive NET_TYPE_WIFI bp upload NET_TYPE_MOBILE mArchiveUploadPara.isStartUpload() =" + owner.uploadPara.isRetryable()
                    + ",mArchiveUploadPara.isUploadSuspend() =" + owner.uploadPara.isSuspended());

            if (owner.uploadPara.isRetryable() && owner.uploadPara.isSuspended()) {
                Logger.debug("archive mArchiveUploadPara.isShowNetDownRetry()=" + owner.uploadPara.isStarted());

                if (!owner.uploadPara.isStarted()) {
                    owner.clearUploadState();
                    // uploadDirect reuses the kept breakpoint record and the remote date still
                    // held in uploadPara.
                    owner.uploadDirect();
                }
            }
            break;
        default:
            break;
        }
    }
}
