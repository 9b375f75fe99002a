/*
 * Receives the progress offsets and final statuses that ArchiveDownloadManager posts through its
 * dispatcher.
 */
package com.zallarix.zmgamesdk.archive.download;

public interface DownloadListener {

    /**
     * 进度
     */
    void onProgress(int status, long startOffset, long endOffset);

    void onStatus(DownloadStatus status);
}
