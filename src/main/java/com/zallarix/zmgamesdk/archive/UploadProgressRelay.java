/*
 * Receives untyped upload progress from the OSS SDK, narrows the request to ResumableUploadRequest
 * and relays the current and total byte counts to the observer without logging.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

class UploadProgressRelay implements OSSProgressCallback {

    UploadProgressRelay(ArchiveManager page, ResumableUploadListener observer) {
        this.page = page;
        this.observer = observer;
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        // The callback must be registered on a ResumableUploadRequest, otherwise this cast throws
        // ClassCastException.
        ResumableUploadRequest resumableUploadRequest = (ResumableUploadRequest) request;
        onUploadProgress(resumableUploadRequest, currentSize, totalSize);
    }

    public void onUploadProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        // Nothing happens when no observer was supplied.
        if (observer != null) {
            observer.onUploadProgress(request, currentSize, totalSize);
        }
    }

    final ArchiveManager page;
    final ResumableUploadListener observer;
}
