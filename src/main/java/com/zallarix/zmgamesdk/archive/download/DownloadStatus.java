package com.zallarix.zmgamesdk.archive.download;

/**
 * Passed to onStatus. message is set only with status 2.
 */
public class DownloadStatus {
    // 1 = failed, 2 = succeeded (message holds the archive id), 3 = canceled
    public int status;
    public String message;
}
