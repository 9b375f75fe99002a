/*
 * Implements state id 3, which cancels the running upload and then shows a selection page wired to
 * SwitchMobileCallback. The state stays locked until the user responds.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveSelectPage;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

public class ArchiveUploadSwitchMobileState extends ArchiveUploadState {
    public ArchiveUploadSwitchMobileState(ArchiveUploadStateMachine machine) {
        super(machine, 3, "ArchiveUploadSwitchMobileState");
    }

    @Override
    public void onEnterState(ArchiveUploadState fromState) {
        super.onEnterState(fromState);
        // Set before the cancel and the page switch, so no other transition can slip in while the
        // page is shown.
        switchable = false;
        ArchiveUploadService.getInstance().cancelUpload();
        ArchiveSelectPage selectPage = ArchiveSelectPage.newInstance();
        selectPage.setSelection(new SwitchMobileCallback(this));
        ZMGameSDK.defaultSDK().switchTo(selectPage);
    }
}
