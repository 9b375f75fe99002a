/*
 * Answers the amount page shown by state 4 and routes retry to the switch state that matches the
 * current net level.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.account.view.NetErrorCallback;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

class SwitchNetDownCallback implements NetErrorCallback {
    final ArchiveUploadSwitchNetDownState state;

    SwitchNetDownCallback(ArchiveUploadSwitchNetDownState state) {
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
        // Level 0 goes to state 4, 1 to state 3, and 2 to state 5. Retrying at level 0 re-enters
        // state 4, which cancels the upload again and shows the page once more.
        switch (NetStateManager.getInstance().getNetStateLevel()) {
            case 0:
                this.state.machine.changeToState(4);
                break;
            case 1:
                this.state.machine.changeToState(3);
                break;
            case 2:
                this.state.machine.changeToState(5);
                break;
        }
    }
}
