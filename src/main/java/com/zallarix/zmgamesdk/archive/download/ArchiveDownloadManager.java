/*
 * Runs the OSS requests for one archive and fans out the results. setArchiveId also fixes
 * archivePath under the U_ARCHIVE directory. downloadDirect fetches the whole object through
 * DirectDownloadCallback; downloadRange resumes from the local file size through
 * RangeDownloadCallback. Both callbacks report through notifyStatus and notifyProgress, which post
 * StatusNotifyTask or NotifyProgressTask on the dispatcher to call every DownloadListener. The
 * latest OSSAsyncTask is kept so that the cancel methods and a new ranged request can stop it.
 */
package com.zallarix.zmgamesdk.archive.download;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.ArchiveManager;
import com.zallarix.zmgamesdk.archive.ui.ArchiveHelper;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

import java.util.ArrayList;

public class ArchiveDownloadManager implements ResetListener {

    /**
     * The most recent request; each download call overwrites it.
     */
    private OSSAsyncTask downloadTask;
    ArchiveDownloadController controller;
    private MessageDispatcher handler;
    String extractDir;
    private String cachePath;
    String archiveId;
    String archivePath;
    /**
     * Read by the offset methods, and set by DirectDownloadCallback from the first progress report
     * when it starts at 0.
     */
    volatile long totalSize;
    /**
     * Kept in registration order; addListener rejects an instance that is already present.
     */
    ArrayList<DownloadListener> listeners;

    public ArchiveDownloadManager(ArchiveDownloadController switcher) {
        controller = switcher;
        handler = new MessageDispatcher();
        listeners = new ArrayList<>();
    }

    public void setArchiveId(String archiveId) {
        this.archiveId = archiveId;
        // The directory path and the id are joined with no separator added here.
        this.archivePath = FileManager.getDirPath("U_ARCHIVE") + archiveId;
    }

    public void setExtractDir(String dir) {
        extractDir = dir;
    }

    public void setTotalSize(long size) {
        totalSize = size;
    }

    /**
     * For example, a total of 500 with 200 bytes on disk gives 300; a local file bigger than the
     * total gives 0.
     */
    public long getRemainingBytes() {
        long localSize = ArchiveHelper.getLocalZipFileSize(archivePath);
        return Math.max(totalSize - localSize, 0);
    }

    /**
     * Computed from extractDir on first use and then cached, so setExtractDir must run before the
     * first call. Both callbacks unzip into this parent directory.
     */
    public String getCachePath() {
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = FileUtils.getParentDirPath(extractDir);
        }
        return cachePath;
    }

    public void deleteArchive() {
        if (!TextUtils.isEmpty(archivePath)) {
            FileUtils.recreateFile(archivePath);
        }
    }

    public void downloadDirect() {
        Logger.info("archive downloadDirect");
        downloadTask = ArchiveManager.getDefaultInstance().downloadObject(archiveId, new DirectDownloadCallback(this));
    }

    /**
     * Cancels the current request first so that two requests do not write the same file; the
     * callbacks ignore the cancelled request's failure. The start is the local size with end -1;
     * for example, 200 bytes on disk requests from byte 200 onward.
     */
    public void downloadRange() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        long offset = ArchiveHelper.getLocalZipFileSize(archivePath);
        downloadTask = ArchiveManager.getDefaultInstance().downloadObjectRange(archiveId, offset, -1, new RangeDownloadCallback(this));
    }

    final void reportError() {
        SdkCore.getInstance().showToast(R.string.archive_exception);
        DownloadStatus status = new DownloadStatus();
        status.status = 1;
        notifyStatus(status);
    }

    /**
     * The local size is capped at the total and then shifted by one. For example, a total of 500
     * with 200 local gives 201, and 600 local gives 501.
     */
    final long getStartOffset() {
        long localFileSize = ArchiveHelper.getLocalZipFileSize(archivePath);
        if (localFileSize > totalSize) {
            localFileSize = totalSize;
        }
        return localFileSize + 1;
    }

    /**
     * The same +1 shift as the start, so a complete file gives start equal to end; a total of 500
     * gives 501.
     */
    final long getEndOffset() {
        return totalSize + 1;
    }

    public void cancelDownload() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
    }

    /**
     * Status 3 is posted even when no request exists.
     */
    public void cancelWithStatus() {
        if (downloadTask != null) {
            downloadTask.cancel();
        }
        DownloadStatus status = new DownloadStatus();
        status.status = 3;
        notifyStatus(status);
    }

    @Override
    public void reset() {

    }

    public void addListener(DownloadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Listeners run later on the dispatcher and all receive the same status object.
     */
    public void notifyStatus(DownloadStatus status) {
        handler.post(new StatusNotifyTask(this, status));
    }

    public void notifyProgress() {
        handler.post(new NotifyProgressTask(this));
    }

    // 1 reports a download error with its message, 2 reports the end of the download
    final void reportEvent(int status, Object info) {
        switch (status) {
            case 1:
                // The event name depends on the controller's auto-download flag; codes other than
                // 1 and 2 report nothing.
                if (controller.isAutoDownload()) {
                    BigDataLogger.reportFile("cloud_autodownload", archiveId, (String) info);
                } else {
                    BigDataLogger.reportFile("cloud_manualdownload", archiveId, (String) info);
                }
                break;
            case 2:
                if (controller.isAutoDownload()) {
                    BigDataLogger.reportState("cloud_autodownload");
                } else {
                    BigDataLogger.reportState("cloud_manualdownload");
                }
                break;
        }
    }

}
