/*
 * Answers the selection page shown by state 3 and mirrors StartMobileCallback, but uses the switch
 * states and continueUpload instead.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.account.view.MobileTrafficCallback;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

class SwitchMobileCallback implements MobileTrafficCallback {
    final ArchiveUploadSwitchMobileState state;

    SwitchMobileCallback(ArchiveUploadSwitchMobileState state) {
        this.state = state;
    }

    @Override
    public void onContinue() {
        // Unlocks state 3 first, because the machine would otherwise ignore the transitions below.
        this.state.switchable = true;
        switch (NetStateManager.getInstance().getNetStateLevel()) {
            case 0:
                this.state.machine.changeToState(4);
                break;
            case 1:
                // At level 1 the upload continues in place and the machine stays in state 3, now
                // unlocked.
                ArchiveUploadService.getInstance().continueUpload();
                break;
            case 2:
                this.state.machine.changeToState(5);
                break;
        }
    }

    @Override
    public void onCancel() {
        // Releases the service without leaving state 3.
        this.state.switchable = true;
        ArchiveUploadService.getInstance().release();
    }

    @Override
    public long getFileSize() {
        return ArchiveUploadService.getInstance().getRemainingBytes();
    }
}
