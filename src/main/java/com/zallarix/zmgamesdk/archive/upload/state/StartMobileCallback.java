/*
 * Answers the selection page shown by state 1. getFileSize reports the upload's remaining bytes to
 * that page.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.account.view.MobileTrafficCallback;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

class StartMobileCallback implements MobileTrafficCallback {
    final ArchiveUploadStartMobileState state;

    StartMobileCallback(ArchiveUploadStartMobileState state) {
        this.state = state;
    }

    @Override
    public void onContinue() {
        // Must be set before changeToState, because the machine refuses to leave a state that is
        // not switchable.
        this.state.switchable = true;
        switch (NetStateManager.getInstance().getNetStateLevel()) {
            case 0:
                this.state.machine.changeToState(0);
                break;
            case 1:
                // At level 1 the upload resumes in place and the machine stays in state 1, now
                // unlocked.
                ArchiveUploadService.getInstance().resumeUpload();
                break;
            case 2:
                this.state.machine.changeToState(2);
                break;
        }
    }

    @Override
    public void onCancel() {
        this.state.switchable = true;
        ArchiveUploadService.getInstance().release();
    }

    @Override
    public long getFileSize() {
        return ArchiveUploadService.getInstance().getRemainingBytes();
    }
}
