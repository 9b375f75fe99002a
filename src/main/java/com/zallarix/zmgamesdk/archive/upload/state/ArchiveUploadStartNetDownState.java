/*
 * Implements state id 0, which shows an amount page wired to StartNetDownCallback. The upload is
 * not cancelled here, unlike state 4.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.page.ArchiveAmountPage;

public class ArchiveUploadStartNetDownState extends ArchiveUploadState {
    public ArchiveUploadStartNetDownState(ArchiveUploadStateMachine machine) {
        super(machine, 0, "ArchiveUploadStartNetDownState");
    }

    @Override
    public void onEnterState(ArchiveUploadState fromState) {
        super.onEnterState(fromState);
        // Held closed until the callback's cancel or retry sets it back to true.
        switchable = false;
        ZMGameSDK.defaultSDK().switchTo(ArchiveAmountPage.of(new StartNetDownCallback(this)));
    }

}
