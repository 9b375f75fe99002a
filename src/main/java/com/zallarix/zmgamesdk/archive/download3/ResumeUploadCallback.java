/*
 * Answers the mobile-data prompt before a fresh upload: continue uploads through
 * uploadArchiveFile, cancel ends the attempt with state 4, and the size shown is the whole local
 * zip.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.account.view.MobileTrafficCallback;

class ResumeUploadCallback implements MobileTrafficCallback {
    final ArchiveUploadManager owner;
    ResumeUploadCallback(ArchiveUploadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onContinue() {
        owner.uploadArchiveFile();
    }

    @Override
    public void onCancel() {
        owner.dispatcher.sendMessage(0, 4, 0, null);
    }

    @Override
    public long getFileSize() {
        return owner.uploadPara.getLocalZipSize();
    }
}
