/*
 * Callback that receives each ArchiveUploadResult from ArchiveUploadDetector.
 */
package com.zallarix.zmgamesdk.archive.sync;

public interface ArchiveUploadListener {

    void onUploadResult(ArchiveUploadResult result);

}
