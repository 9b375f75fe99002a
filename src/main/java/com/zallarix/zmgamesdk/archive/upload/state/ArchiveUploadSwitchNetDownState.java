/*
 * Implements state id 4, which cancels the running upload and shows an amount page wired to
 * SwitchNetDownCallback. The state is locked until the user picks cancel or retry.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveAmountPage;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

public class ArchiveUploadSwitchNetDownState extends ArchiveUploadState {
    public ArchiveUploadSwitchNetDownState(ArchiveUploadStateMachine machine) {
        super(machine, 4, "ArchiveUploadSwitchNetDownState");
    }

    @Override
    public void onEnterState(ArchiveUploadState fromState) {
        super.onEnterState(fromState);
        switchable = false;
        ArchiveUploadService.getInstance().cancelUpload();
        ZMGameSDK.defaultSDK().switchTo(ArchiveAmountPage.of(new SwitchNetDownCallback(this)));
    }

}
