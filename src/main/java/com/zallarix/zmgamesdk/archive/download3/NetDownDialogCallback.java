package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.account.view.NetErrorCallback;

class NetDownDialogCallback implements NetErrorCallback {
    final ArchiveUploadManager owner;
    NetDownDialogCallback(ArchiveUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        // Cancel clears the dialog guard and then ends the upload with state 4.
        owner.uploadPara.setStarted(false);
        owner.dispatcher.sendMessage(0, 4, 0, null);
    }

    @Override
    public void onRetry() {
        owner.uploadPara.setStarted(false);
        // Retry rechecks the network. At level 0 the dialog is shown again.
        owner.onNetChanged();
    }
}
