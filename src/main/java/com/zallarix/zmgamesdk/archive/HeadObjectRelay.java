/*
 * Bridges OSS SDK completion callbacks for a head-object request to a HeadObjectObserver. The
 * generic onSuccess and onFailure cast their arguments to the head-object request and result types
 * and pass them to the typed methods. Those methods forward to the observer without logging or
 * changing anything.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

class HeadObjectRelay implements OSSCompletedCallback {

    HeadObjectRelay(ArchiveManager page, HeadObjectObserver observer) {
        this.page = page;
        this.observer = observer;
    }

    @Override
    public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        HeadObjectRequest headObjectRequest = (HeadObjectRequest) request;
        onHeadObjectFailure(headObjectRequest, clientException, serviceException);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        // A ClassCastException is raised here if the callback is attached to a request that is not
        // a HeadObjectRequest, or if the result is not a HeadObjectResult.
        HeadObjectRequest headObjectRequest = (HeadObjectRequest) request;
        HeadObjectResult headObjectResult = (HeadObjectResult) result;
        onHeadObjectSuccess(headObjectRequest, headObjectResult);
    }


    public void onHeadObjectSuccess(HeadObjectRequest request, HeadObjectResult result) {
        // With no observer, the outcome is dropped silently.
        if (observer != null) {
            observer.onHeadObjectSuccess(request, result);
        }
    }

    public void onHeadObjectFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException) {
        if (observer != null) {
            observer.onHeadObjectFailure(request, clientException, serviceException);
        }
    }

    final ArchiveManager page;
    final HeadObjectObserver observer;
}
