/*
 * Handles the error page shown by state 6. Both actions first unlock the state, so the machine
 * will accept the next transition.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.ui.ArchiveErrorListener;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

class OssExceptionCallback implements ArchiveErrorListener {
    final ArchiveUploadOssExceptionState state;

    OssExceptionCallback(ArchiveUploadOssExceptionState state) {
        this.state = state;
    }

    @Override
    public void onRetry() {
        state.switchable = true;
        ArchiveUploadService.getInstance().release();
    }

    @Override
    public void onReconnect() {
        state.switchable = true;
        // Maps the net level onto a switch state: 0 goes to 4, 1 to 3, and 2 to 5. Any other level
        // changes nothing but still leaves state 6 unlocked.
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
