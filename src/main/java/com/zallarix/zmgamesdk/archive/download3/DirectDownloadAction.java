/*
 * Choices on the page shown before a direct download: continue starts downloadDirect, cancel sends
 * message 0 with code 3, and the size shown is the total from the metadata request, or 0 if that
 * request failed.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.account.view.MobileTrafficCallback;

class DirectDownloadAction implements MobileTrafficCallback {

    final DirectDownloadStartListener owner;

    DirectDownloadAction(DirectDownloadStartListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onContinue() {
        owner.owner.downloadDirect();
    }

    @Override
    public void onCancel() {
        owner.owner.dispatcher
                .sendMessage(0, 3, 0, null);
    }

    @Override
    public long getFileSize() {
        return owner.owner.downloadPara.getTotalSize();
    }


}
