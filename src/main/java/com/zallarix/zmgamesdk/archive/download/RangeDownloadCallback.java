/*
 * Handles the OSS callbacks for the ranged request from downloadRange. Progress only posts a
 * notice. On success the data is written, extractDir is cleared, the archive is unzipped, and
 * status 2 is posted or reportError is called. Any failure that is not a cancel calls reportError.
 * No BigDataLogger events are reported on this path.
 */
package com.zallarix.zmgamesdk.archive.download;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.zallarix.zmgamesdk.archive.GetObjectListener;
import com.zallarix.zmgamesdk.archive.download3.ArchiveZipFileMgr;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.io.File;

/**
 * Ranged download: appends the rest of the object to owner.archivePath, whose size gave the start
 * offset, and unzips into the cache path, the parent of extractDir, as the direct path does.
 */
class RangeDownloadCallback implements GetObjectListener {

    final ArchiveDownloadManager owner;

    RangeDownloadCallback(ArchiveDownloadManager owner) {
        this.owner = owner;
    }

    @Override
    public void onDownloadProgress(GetObjectRequest request, long currentSize, long totalSize) {
        // Progress never updates totalSize, so the offsets rely on the size given at construction.
        Logger.info("archive continueDownload currentSize =" + currentSize + ",totalSize =" + totalSize);
        owner.notifyProgress();
    }

    @Override
    public void onDownloadSuccess(GetObjectRequest request, GetObjectResult result) {
        Logger.info("archive onSuccess");
        // Uses ensureFile rather than recreateFile, so the partial data that fixed the offset
        // stays in place.
        File archivePath = FileUtils.ensureFile(owner.archivePath);
        if (archivePath == null) {
            Logger.error("archive download file == null");
            owner.reportError();
            return;
        }
        boolean isSuccess = FileUtils.writeOssObjectToFile(archivePath, result);
        Logger.info("archive downloadRange isSuccess=" + isSuccess);
        // As on the direct path, a failed write goes to the error state 6.
        if (!isSuccess) {
            owner.controller.switchState(6);
            return;
        }
        // Both results are only logged; a failed delete or create does not stop the unzip.
        boolean isDeleteLastArchive = FileManager.deleteDir(owner.extractDir);
        File dirFile = FileUtils.ensureDirectory(owner.extractDir);
        StackLog.log("archive downloadRange isDeleteLastArchive =" + isDeleteLastArchive + ",dirFile == null" + (dirFile == null ? null : dirFile.exists()));
        String filePath = archivePath.getAbsolutePath();
        int unzipRet = ArchiveZipFileMgr.unzipFile(filePath, owner.getCachePath());
        Logger.info("archive downloadRange unzipRet =" + unzipRet);
        // Code 0 means success: a last progress notice is posted, then status 2 carrying the
        // archive id.
        if (unzipRet == 0) {
            owner.notifyProgress();
            DownloadStatus status = new DownloadStatus();
            status.status = 2;
            status.message = owner.archiveId;
            owner.notifyStatus(status);
        } else {
            // An unzip failure gives a toast and status 1.
            owner.reportError();
        }
    }

    @Override
    public void onDownloadFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        Logger.info("archive downloadRange onFailure ");
        if (clientException != null) {
            Logger.info("archive downloadRange onFailure clientException =" + clientException.getMessage());
            // A canceled request (network switch, or downloadRange replacing it) is not an error.
            if (clientException.isCanceledException()) {
                return;
            }
        }

        // Service errors, and client errors that are not cancels, give a toast and status 1, not
        // state 6.
        if (serviceException != null) {
            Logger.info("archive downloadRange onFailure serviceException =" + serviceException.getMessage());
        }
        owner.reportError();
    }

}
