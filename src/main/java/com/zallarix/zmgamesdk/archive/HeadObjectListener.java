/*
 * Receives the outcome of a head-object request: the request with its result on success, or the
 * request with client and service exceptions on failure.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;

public interface HeadObjectListener {

    void onHeadObjectSuccess(HeadObjectRequest request, HeadObjectResult result);

    void onHeadObjectFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException);
}
