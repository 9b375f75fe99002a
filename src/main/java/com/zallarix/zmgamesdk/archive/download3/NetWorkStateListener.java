/*
 * Resumes a paused download when the network level changes. Both level 1 and level 2 act only if
 * the download is resumable, paused by downloadSuspend and not yet finished. Level 1 then asks the
 * user through an ArchiveSelectPage with NetWorkRetryAction, while level 2 resumes at once. Other
 * levels are ignored here.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveSelectPage;
import com.zallarix.zmgamesdk.core.misc.MessageCallback;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class NetWorkStateListener implements MessageCallback {

    final ArchiveDownloadMgr owner;

    NetWorkStateListener(ArchiveDownloadMgr pOwner) {
        owner = pOwner;
    }

    @Override
    public void onMessage(int _arg1,
                          int _arg2, Object _object) {
        Logger.info("archive NetWorkStateMgr.MOBILE _arg1 =" + _arg1);
        switch (_arg1) {
            case 1:
                Logger.info("archive NetWorkStateMgr.MOBILE "
                        + " mArchiveDownloadPara.isDownloadSuspend() ="
                        + owner.downloadPara.isPaused()
                        + ",mArchiveDownloadPara.isStartDownload() ="
                        + owner.downloadPara.isResumable());
                if (owner.downloadPara.isResumable() && owner.downloadPara.isPaused()) {
                    Logger.info("archive mArchiveDownloadPara.isShowNetDownRetry() ="
                            + owner.downloadPara.isFinished());
                    if (!owner.downloadPara.isFinished()) {
                        // downloadContinue runs before the page opens so the old task is
                        // cancelled, pending messages are dropped and the paused mark is cleared.
                        // Clearing the mark also stops a second level-1 message from opening the
                        // page again.
                        owner.downloadContinue();
                        ArchiveSelectPage selectPage = ArchiveSelectPage.newInstance();
                        selectPage.setSelection(new NetWorkRetryAction(this));
                        ZMGameSDK.defaultSDK().switchTo(selectPage);
                    }
                }
                break;
            case 2:
                Logger.info("archive NET_TYPE_WIFI mArchiveDownloadPara.isDownloadSuspend() ="
                        + owner.downloadPara.isPaused()
                        + ",mArchiveDownloadPara.isStartDownload() ="
                        + owner.downloadPara.isResumable());
                if (owner.downloadPara.isResumable()
                        && owner.downloadPara.isPaused()) {
                    Logger.info("archive mArchiveDownloadPara.isShowNetDownRetry() ="
                            + owner.downloadPara.isFinished());
                    if (!owner.downloadPara.isFinished()) {
                        // Cancelling first matters because downloadRange overwrites downloadTask;
                        // the new request starts at the bytes already saved.
                        owner.downloadContinue();
                        owner.downloadRange();
                    }
                }
                break;
        }
    }
}
