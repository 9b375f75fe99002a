/*
 * Passes range-download progress from the OSS client to the listener given to downloadObjectRange
 * and logs each update. Sizes are byte counts as reported by the library, and with a null listener
 * the updates are only logged.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

/**
 * 下载进度回调,转发给下载监听
 */
class DownloadProgressForwarder implements OSSProgressCallback<GetObjectRequest> {
    final ArchiveManager manager;
    final GetObjectListener callback;

    DownloadProgressForwarder(ArchiveManager mgr, GetObjectListener cb) {
        manager = mgr;
        callback = cb;
    }

    @Override
    public void onProgress(GetObjectRequest request, long currentSize, long totalSize) {
        notifyProgress(request, currentSize, totalSize);
    }

    public void notifyProgress(GetObjectRequest request, long currentSize, long totalSize) {
        StackLog.log("archive download currentSize =" + currentSize + ",totalSize=" + totalSize);
        if (callback != null) {
            callback.onDownloadProgress(request, currentSize, totalSize);
        }
    }
}
