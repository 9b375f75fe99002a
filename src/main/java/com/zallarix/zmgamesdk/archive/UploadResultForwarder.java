/*
 * Converts OSS SDK completion callbacks for a resumable upload into ResumableUploadListener calls.
 * onSuccess narrows the request and result to the resumable-upload types, and onFailure narrows
 * the request. Each then hands off to a typed method that notifies the listener only when one was
 * provided. No progress passes through this class, only success or failure.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

class UploadResultForwarder implements OSSCompletedCallback {
    UploadResultForwarder(ArchiveManager page, ResumableUploadListener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        ResumableUploadRequest resumableUploadRequest = (ResumableUploadRequest) request;
        onUploadFailure(resumableUploadRequest, clientException, serviceException);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        ResumableUploadRequest resumableUploadRequest = (ResumableUploadRequest) request;
        // The result cast assumes the SDK delivers a ResumableUploadResult for a
        // ResumableUploadRequest; a mismatched request or result throws ClassCastException.
        ResumableUploadResult resumableUploadResult = (ResumableUploadResult) result;
        onUploadSuccess(resumableUploadRequest, resumableUploadResult);
    }


    public void onUploadSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        if (listener != null) {
            listener.onUploadSuccess(request, result);
        }
    }

    /**
     * Both exceptions are handed over as received, including nulls, with no logging.
     */
    public void onUploadFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        if (listener != null) {
            listener.onUploadFailure(request, clientException, serviceException);
        }
    }


    final ArchiveManager page;
    final ResumableUploadListener listener;
}
