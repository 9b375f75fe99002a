/*
 * Implements state id 6, which stops the running upload and switches the SDK to an error page.
 * That page's retry and reconnect choices are handled by OssExceptionCallback.
 */
package com.zallarix.zmgamesdk.archive.upload.state;

import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.ui.ArchiveErrorFragment;
import com.zallarix.zmgamesdk.archive.upload.ArchiveUploadService;

public class ArchiveUploadOssExceptionState extends ArchiveUploadState {
    public ArchiveUploadOssExceptionState(ArchiveUploadStateMachine machine) {
        super(machine, 6, "ArchiveUploadOssExceptionState");
    }

    @Override
    public void onEnterState(ArchiveUploadState fromState) {
        super.onEnterState(fromState);
        // Locks the machine in this state until the callback sets switchable back to true.
        switchable = false;
        ArchiveUploadService.getInstance().cancelUpload();
        ZMGameSDK.defaultSDK().switchTo(ArchiveErrorFragment.newInstance(new OssExceptionCallback(this)));
    }

}
