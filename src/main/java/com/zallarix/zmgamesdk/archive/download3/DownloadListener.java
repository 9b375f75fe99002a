/*
 * Callback that receives download state codes and per-request OSS progress as current and total
 * values.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.alibaba.sdk.android.oss.model.GetObjectRequest;

public interface DownloadListener {
    void onStateChanged(int state);

    void onProgress(GetObjectRequest request, long currentProgress, long totalProgress);
}
