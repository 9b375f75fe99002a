/*
 * Answers the amount page shown by state 0 and routes retry to the start state that matches the
 * current net level.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.account.view.NetErrorCallback;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

class StartNetDownCallback implements NetErrorCallback {
    final ArchiveUploadStartNetDownState state;

    StartNetDownCallback(ArchiveUploadStartNetDownState state) {
        this.state = state;
    }

    @Override
    public void onCancel() {
        // Cancel releases the service without changing state.
        this.state.switchable = true;
        ArchiveUploadService.getInstance().release();
    }

    @Override
    public void onRetry() {
        this.state.switchable = true;
        // Level 0 goes to state 0, 1 to state 1, and 2 to state 2. Retrying at level 0 re-enters
        // state 0, which shows the amount page again and locks the state again.
        switch (NetStateManager.getInstance().getNetStateLevel()) {
            case 0:
                this.state.machine.changeToState(0);
                break;
            case 1:
                this.state.machine.changeToState(1);
                break;
            case 2:
                this.state.machine.changeToState(2);
                break;
        }
    }
}
