/*
 * Receives upload outcomes, plus compression and upload progress.
 */
package com.zallarix.zmgamesdk.archive.upload;

public interface UploadListener {
    void onEvent(UploadEvent event);

    void onProgress(int event, long progress, long total);
}
