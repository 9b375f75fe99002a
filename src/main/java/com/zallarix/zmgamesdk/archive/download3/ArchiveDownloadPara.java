/*
 * Holds one download's flags and the remote object's details. Suspended and started can change,
 * retryable is fixed at construction, and the remote size and last-modified date are stored as
 * given. The local zip size is read from disk on each call rather than stored.
 */
package com.zallarix.zmgamesdk.archive.download3;

import android.text.TextUtils;

import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.io.File;
import java.util.Date;

public class ArchiveDownloadPara {

    private boolean suspended = false;
    private boolean retryable = false;

    private boolean started = false;

    /**
     * volatile, so a size written on one thread is seen by a reader on another without extra
     * locking.
     */
    private volatile long remoteSize;
    private Date remoteModified;

    public ArchiveDownloadPara(boolean isRetryable) {
        retryable = isRetryable;
    }

    public void setRemoteSize(long size) {
        remoteSize = size;
    }

    public long getRemoteSize() {
        return remoteSize;
    }

    public void setRemoteModified(Date pRemoteModified) {
        remoteModified = pRemoteModified;
    }

    public Date getRemoteModified() {
        return remoteModified;
    }

    public long getRemainingSize() {
        return getLocalZipSize() - getRemoteSize();
    }

    public void setSuspended(boolean isSuspended) {
        suspended = isSuspended;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public boolean isRetryable() {
        return retryable;
    }

    public void setStarted(boolean isStarted) {
        started = isStarted;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Measures the file at the upload zip path on each call; an empty path yields 0, and so does a
     * null from FileUtils.ensureFile, which is also logged.
     */
    public long getLocalZipSize() {
        long length = 0;
        if (!TextUtils.isEmpty(ArchiveManager.getUploadZipFilePathForSdk())) {
            File file = FileUtils.ensureFile(ArchiveManager.getUploadZipFilePathForSdk());
            if (file == null) {
                StackLog.log("archive getLocalZipFileSize file == null");
                Logger.error("archive getLocalZipFileSize file == null");
            } else {
                length = file.length();
            }
        }

        return length;
    }
}
