package com.zallarix.zmgamesdk.archive.download3;

/**
 * zip listener
 */
public interface ZipProgressListener {

    /**
     * zip Progress
     * @param progress progress
     */
    void onZipProgress(int progress);
}
