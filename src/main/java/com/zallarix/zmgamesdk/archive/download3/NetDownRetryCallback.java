/*
 * Answers the mobile-data prompt for a suspended upload: continue resumes through uploadDirect,
 * cancel ends it with state 4, and the size shown is the remaining amount, not the whole zip.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.account.view.MobileTrafficCallback;

class NetDownRetryCallback implements MobileTrafficCallback {
    final NetChangeCallback owner;
    NetDownRetryCallback(NetChangeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onContinue() {
        owner.owner.uploadDirect();
    }

    @Override
    public void onCancel() {
        owner.owner.dispatcher.sendMessage(0, 4, 0, null);
    }

    @Override
    public long getFileSize() {
        return owner.owner.uploadPara.getRemainingSize();
    }
}
