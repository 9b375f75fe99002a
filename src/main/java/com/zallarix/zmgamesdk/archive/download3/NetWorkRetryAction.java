/*
 * Choices on the page shown when a paused download sees a level-1 network: continue resumes with
 * downloadRange from the saved bytes, cancel sends message 0 with code 3, and the size shown is
 * downloadPara.getRemainingSize().
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.zallarix.zmgamesdk.account.view.MobileTrafficCallback;

class NetWorkRetryAction implements MobileTrafficCallback {
    final NetWorkStateListener owner;

    NetWorkRetryAction(NetWorkStateListener pOwner) {
        owner = pOwner;
    }

    @Override
    public void onContinue() {
        owner.owner.downloadRange();
    }

    @Override
    public void onCancel() {
        owner.owner.dispatcher
                .sendMessage(0, 3,
                        0, null);
    }

    @Override
    public long getFileSize() {
        return owner.owner.downloadPara.getRemainingSize();
    }
}
