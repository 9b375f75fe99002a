/*
 * Implements state id 2, which resumes the upload. It keeps the default switchable value of true,
 * so the machine may leave it at any time.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

public class ArchiveUploadStartWifiState extends ArchiveUploadState {
    public ArchiveUploadStartWifiState(ArchiveUploadStateMachine machine) {
        super(machine, 2, "ArchiveUploadStartWifiState");
    }

    @Override
    public void onEnterState(ArchiveUploadState fromState) {
        super.onEnterState(fromState);
        ArchiveUploadService.getInstance().resumeUpload();
    }
}
