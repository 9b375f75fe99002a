/*
 * Adapts the OSS completion callback for full downloads started by downloadObject. Success and
 * failure cast the generic request and result to their get-object types and pass them to the
 * listener. A null listener is allowed, and results are then only logged.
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
 * 下载完成回调,转发给下载监听
 */
class DownloadCompletedCallback implements OSSCompletedCallback {
    final ArchiveManager manager;
    final GetObjectListener callback;

    DownloadCompletedCallback(ArchiveManager mgr, GetObjectListener cb) {
        manager = mgr;
        callback = cb;
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        // The casts hold because downloadObject registers this callback only with asyncGetObject,
        // which reports a GetObjectRequest and a GetObjectResult.
        notifySuccess((GetObjectRequest) request, (GetObjectResult) result);
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        notifyFailure((GetObjectRequest) request, clientException, serviceException);
    }

    public void notifySuccess(GetObjectRequest request, GetObjectResult result) {
        StackLog.log("archive download (mArchiveDownloadCallBack != null) =" + (callback != null));
        // The listener runs on whatever thread delivers the result; nothing here switches to the
        // main thread.
        if (callback != null) {
            callback.onDownloadSuccess(request, result);
        }
    }

    public void notifyFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        StackLog.log("archive AliYunSDK download onFailure=" + request.toString() + ",Thread.currentThread()=" + Thread.currentThread().getId());
        if (callback != null) {
            callback.onDownloadFailure(request, clientException, serviceException);
        }
    }
}
