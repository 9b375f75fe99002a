/*
 * Callbacks for one object download: progress with current and total byte counts, failure with the
 * SDK's client and service exceptions, and success with the download result.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

public interface GetObjectListener {
    /**
     * 文件下载进度
     */
    void onDownloadProgress(GetObjectRequest request, long currentSize, long totalSize);

    void onDownloadFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException);

    void onDownloadSuccess(GetObjectRequest request, GetObjectResult result);
}
