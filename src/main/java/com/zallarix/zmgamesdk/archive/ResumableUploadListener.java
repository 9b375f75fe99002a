/*
 * Callbacks for one resumable upload: progress with uploaded and total byte counts, failure with
 * the SDK's client and service exceptions, and success with the upload result.
 */
package com.zallarix.zmgamesdk.archive;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;

public interface ResumableUploadListener {
    /**
     * 文件上传进度
     */
    void onUploadProgress(ResumableUploadRequest request, long currentSize, long totalSize);

    void onUploadFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException);

    void onUploadSuccess(ResumableUploadRequest request, ResumableUploadResult result);
}
