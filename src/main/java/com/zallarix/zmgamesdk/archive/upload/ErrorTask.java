/*
 * Posted by ArchiveUpload.startUpload when the work folder can't be created, so that the FAILED
 * event reaches listeners through the handler.
 */
package com.zallarix.zmgamesdk.archive.upload;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;

class ErrorTask implements Runnable {

    final ArchiveUpload owner;

    ErrorTask(ArchiveUpload owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.reportError(ZMGameSDK.defaultSDK().getActivity().getString(R.string.archive_upload_file_exception));
    }
}
