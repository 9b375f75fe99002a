/*
 * Completion adapter for range downloads started by downloadObjectRange. It casts the generic OSS
 * request and result to get-object types and forwards success or failure to the listener, logging
 * the request and the current thread id on both paths. It differs from DownloadCompletedCallback
 * only in what the success path logs.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

/**
 * 按范围下载完成回调,转发给下载监听
 */
class DownloadRangeCompletedCallback implements OSSCompletedCallback {
    final ArchiveManager manager;
    final GetObjectListener callback;

    DownloadRangeCompletedCallback(ArchiveManager mgr, GetObjectListener cb) {
        manager = mgr;
        callback = cb;
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        notifySuccess((GetObjectRequest) request, (GetObjectResult) result);
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        notifyFailure((GetObjectRequest) request, clientException, serviceException);
    }

    /**
     * With a Range set, the server returns only those bytes, so the result here holds a slice
     * rather than the whole object.
     */
    public void notifySuccess(GetObjectRequest request, GetObjectResult result) {
        StackLog.log("archive AliYunSDK download onSuccess=" + request.toString() + ",Thread.currentThread()=" + Thread.currentThread().getId());
        if (callback != null) {
            callback.onDownloadSuccess(request, result);
        }
    }

    public void notifyFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        StackLog.log("archive AliYunSDK download onFailure=" + request.toString() + ",Thread.currentThread()=" + Thread.currentThread().getId());
        // A null listener is skipped, so failures are then visible only in the log.
        if (callback != null) {
            callback.onDownloadFailure(request, clientException, serviceException);
        }
    }
}
