package com.zallarix.zmgamesdk.archive.download3;

/**
 * Receives download state changes and byte progress as cur out of total.
 */
public interface DownloadProgressListener {
    /**
     * @param state state
     * @param cur cur
     * @param total total
     */
    void onProgress(int state, long cur, long total);

    /**
     * @param state state
     */
    void onStateChanged(int state);
}
