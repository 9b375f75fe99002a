/*
 * Callback pair for a finished head-object request, taking the typed request plus either its
 * HeadObjectResult or the client and service exceptions from the SDK.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.HeadObjectRequest;
import com.alibaba.sdk.android.oss.model.HeadObjectResult;

public interface HeadObjectObserver {

    void onHeadObjectSuccess(HeadObjectRequest request, HeadObjectResult result);

    void onHeadObjectFailure(HeadObjectRequest request, ClientException clientException, ServiceException serviceException);
}
