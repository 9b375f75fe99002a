/*
 * Implements state id 1, which shows a selection page wired to StartMobileCallback. Unlike state
 * 3, it leaves the upload running.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveSelectPage;

public class ArchiveUploadStartMobileState extends ArchiveUploadState {
    public ArchiveUploadStartMobileState(ArchiveUploadStateMachine machine) {
        super(machine, 1, "ArchiveUploadStartMobileState");
    }

    @Override
    public void onEnterState(ArchiveUploadState fromState) {
        super.onEnterState(fromState);
        // Blocks any transition until the user answers the page and the callback reopens this
        // state.
        switchable = false;
        ArchiveSelectPage selectPage = ArchiveSelectPage.newInstance();
        selectPage.setSelection(new StartMobileCallback(this));
        ZMGameSDK.defaultSDK().switchTo(selectPage);
    }

}
