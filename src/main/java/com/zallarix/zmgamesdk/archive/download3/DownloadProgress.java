/*
 * Holds the state of one download: pause, finished, a resumable flag fixed at construction, and
 * the total size. The pause flag and total size are volatile. Downloaded bytes are read from the
 * local zip's length on each call, and remaining bytes are the total minus that length.
 */
package com.zallarix.zmgamesdk.archive.download3;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

import java.io.File;

public class DownloadProgress {
    private volatile boolean paused = false;
    private boolean resumable = false;
    private boolean finished = false;
    private volatile long totalSize;

    public DownloadProgress(boolean resumable) {
        this.resumable = resumable;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isResumable() {
        return resumable;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }

    public long getHaveDownloadedFileSize() {
        long fileSize = 0;

        // Returns 0 when the zip path is empty or no file can be obtained.
        if (!TextUtils.isEmpty(ArchiveManager.getDownloadZipFilePathForSdk())) {
            File file = FileUtils.ensureFile(ArchiveManager.getDownloadZipFilePathForSdk());
            if (file == null) {
                Logger.warn("archive getHaveDownloadedFileSize file == null");
            } else {
                fileSize = file.length();
            }
        }

        return fileSize;
    }

    /**
     * 剩余下载量
     */
    public long getRemainingSize() {
        // For example, a total of 1000 with 300 bytes on disk gives 700; with no file the result
        // equals the total.
        return getTotalSize() - getHaveDownloadedFileSize();
    }
}
