/*
 * Relays the final outcome of a resumable upload from the OSS SDK's generic completion callback to
 * a ResumableUploadListener held as the observer. The overridden methods cast request and result
 * to their resumable-upload types and call onUploadSuccess or onUploadFailure. Those forward to
 * the observer if it is non-null and otherwise do nothing.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

class UploadResultRelay implements OSSCompletedCallback {
    UploadResultRelay(ArchiveManager page, ResumableUploadListener observer) {
        this.page = page;
        this.observer = observer;
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        // Registering this on any request other than a ResumableUploadRequest makes this cast
        // throw ClassCastException.
        ResumableUploadRequest resumableUploadRequest = (ResumableUploadRequest) request;
        onUploadFailure(resumableUploadRequest, clientException, serviceException);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        ResumableUploadRequest resumableUploadRequest = (ResumableUploadRequest) request;
        ResumableUploadResult resumableUploadResult = (ResumableUploadResult) result;
        onUploadSuccess(resumableUploadRequest, resumableUploadResult);
    }


    public void onUploadSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        if (observer != null) {
            observer.onUploadSuccess(request, result);
        }
    }

    /**
     * The client and service exceptions reach the observer exactly as the SDK passed them, so the
     * observer should check each for null.
     */
    public void onUploadFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        if (observer != null) {
            observer.onUploadFailure(request, clientException, serviceException);
        }
    }

    final ArchiveManager page;
    final ResumableUploadListener observer;
}
