/*
 * Connects the download manager's network-error prompt to it: either choice clears the finished
 * flag, then cancel sends message 0/4 and retry calls recheckNetwork.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.account.view.NetErrorCallback;

class AccountCallback implements NetErrorCallback {
    final ArchiveDownloadMgr manager;

    AccountCallback(ArchiveDownloadMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onCancel() {
        manager.downloadPara.setFinished(false);
        manager.dispatcher.sendMessage(0, 4, 0, null);
    }

    @Override
    public void onRetry() {
        manager.downloadPara.setFinished(false);
        manager.recheckNetwork();
    }
}
