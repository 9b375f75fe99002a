/*
 * Implements state id 5, which calls continueUpload rather than resumeUpload, the call used by
 * state 2. It stays switchable.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

public class ArchiveUploadSwitchWifiState extends ArchiveUploadState {
    public ArchiveUploadSwitchWifiState(ArchiveUploadStateMachine machine) {
        super(machine, 5, "ArchiveUploadSwitchWifiState");
    }

    @Override
    public void onEnterState(ArchiveUploadState fromState) {
        super.onEnterState(fromState);
        ArchiveUploadService.getInstance().continueUpload();
    }
}
