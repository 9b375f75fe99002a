/*
 * Adapts OSS SDK download progress callbacks to a GetObjectListener. onProgress casts the untyped
 * request to GetObjectRequest, then onDownloadProgress logs the byte counts and forwards them
 * unchanged.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class DownloadProgressForwarder2 implements OSSProgressCallback {

    DownloadProgressForwarder2(ArchiveManager page, GetObjectListener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        // The cast throws ClassCastException if this callback is attached to anything other than a
        // GetObjectRequest.
        GetObjectRequest getObjectRequest = (GetObjectRequest) request;
        onDownloadProgress(getObjectRequest, currentSize, totalSize);
    }

    public void onDownloadProgress(GetObjectRequest request, long currentSize, long totalSize) {
        StackLog.log("archive download currentSize =" + currentSize + ",totalSize=" + totalSize);
        // A null listener is allowed; progress is then only logged.
        if (listener != null) {
            listener.onDownloadProgress(request, currentSize, totalSize);
        }
    }

    final ArchiveManager page;
    final GetObjectListener listener;
}
