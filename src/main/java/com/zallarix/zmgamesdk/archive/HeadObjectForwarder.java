/*
 * Turns OSS SDK completion callbacks for a head-object request into typed HeadObjectListener
 * calls. onSuccess and onFailure cast the generic request and result to their head-object types
 * and hand them to onHeadObjectSuccess or onHeadObjectFailure. Those methods log the outcome, then
 * notify the listener if one was given.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

class HeadObjectForwarder implements OSSCompletedCallback {
    HeadObjectForwarder(ArchiveManager page, HeadObjectListener listener) {
        this.page = page;
        this.listener = listener;
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        // The cast assumes this callback is registered only for a HeadObjectRequest; any other
        // request type raises ClassCastException here.
        HeadObjectRequest headObjectRequest = (HeadObjectRequest) request;
        onHeadObjectFailure(headObjectRequest, clientException, serviceException);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        HeadObjectRequest headObjectRequest = (HeadObjectRequest) request;
        HeadObjectResult headObjectResult = (HeadObjectResult) result;
        onHeadObjectSuccess(headObjectRequest, headObjectResult);
    }


    public void onHeadObjectSuccess(HeadObjectRequest request, HeadObjectResult result) {
        // The metadata is turned into a string for the log before the listener is called, so
        // logging comes before notification.
        StackLog.log("archive getServerFileHeadObject " + result.getMetadata().toString());
        if (listener != null) {
            listener.onHeadObjectSuccess(request, result);
        }
    }

    public void onHeadObjectFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Only one of the two exceptions is usually set
        StackLog.log("archive getServerFileHeadObject clientExcepion ="
                + (clientException != null ? clientException.getMessage() : null));
        // Each exception is null-checked before getMessage, and a missing one is logged as the
        // text null. Both lines are logged even when only one exception is set.
        StackLog.log("archive getServerFileHeadObject ServiceException ="
                + (serviceException != null ? serviceException.getMessage() : null));
        if (listener != null) {
            listener.onHeadObjectFailure(request, clientException, serviceException);
        }
    }

    final ArchiveManager page;
    final HeadObjectListener listener;
}
