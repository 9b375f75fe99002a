/*
 * Adapts OSS SDK progress callbacks for a resumable upload to
 * ResumableUploadListener.onUploadProgress, casting the untyped request and passing both byte
 * counts through unchanged.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

class UploadProgressForwarder implements OSSProgressCallback {

    UploadProgressForwarder(ArchiveManager page, ResumableUploadListener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        // Only valid when attached to a ResumableUploadRequest; any other request type fails this
        // cast with ClassCastException.
        ResumableUploadRequest resumableUploadRequest = (ResumableUploadRequest) request;
        onUploadProgress(resumableUploadRequest, currentSize, totalSize);
    }

    public void onUploadProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
        // With a null listener, progress is discarded.
        if (listener != null) {
            listener.onUploadProgress(request, currentSize, totalSize);
        }
    }

    final ArchiveManager page;
    final ResumableUploadListener listener;
}
