/*
 * Receives callbacks from ArchiveManager's resumable upload and routes them back to the owning
 * ArchiveUpload. Progress and success are posted to its handler. A failure is logged for analytics
 * and turned into a state change on UploadManager.
 */
package com.zallarix.zmgamesdk.archive.upload;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.zallarix.zmgamesdk.archive.ResumableUploadListener;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

class UploadResultListener implements ResumableUploadListener {

    final ArchiveUpload owner;

    UploadResultListener(ArchiveUpload owner) {
        this.owner = owner;
    }

    @Override
    public void onUploadProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        owner.handler.post(new ProgressTask(this, currentSize));
    }

    @Override
    public void onUploadSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        Logger.debug("archive ArchiveUpload result.toString() =" + result.toString());
        // Analytics are sent straight away, while the SUCCESS event to listeners goes through the
        // handler.
        owner.reportStatus(UploadEvent.SUCCESS, null);
        owner.handler.post(new SuccessTask(this));
    }

    @Override
    public void onUploadFailure(ResumableUploadRequest request, ClientException clientException,
                                ServiceException serviceException) {
        if (clientException != null) {
            Logger.debug("archive uploadResumable clientException =" + clientException.getMessage());
            // A cancelled transfer, such as one stopped by cancelTask, returns without reporting
            // or changing state.
            if (clientException.isCanceledException()) {
                return;
            }
        }
        if (serviceException != null) {
            Logger.debug("archive uploadResumable serviceException =" + serviceException.getMessage());
        }
        // Only a service exception supplies the message, so client errors are reported with an
        // empty string.
        String msg = serviceException == null ? "" : serviceException.getMessage();
        owner.reportStatus(UploadEvent.FAILED, msg);
        Logger.debug("archive uploadResumable onFailure");
        // Listeners get no FAILED event on this path; only state 6 is sent.
        owner.manager.sendNetState(6);
    }
}
