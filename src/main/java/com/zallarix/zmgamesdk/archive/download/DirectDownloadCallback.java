/*
 * Handles the OSS callbacks for the whole-object request from downloadDirect. Progress fills in
 * the total size once, if it is unknown, and posts a progress notice. On success the local archive
 * file is recreated and written, extractDir is cleared, the archive is unzipped into the cache
 * path, and status 2 or 1 is posted. A failure reports event 1 and, unless the request was
 * cancelled, moves the controller's state machine to 6.
 */
package com.zallarix.zmgamesdk.archive.download;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.GetObjectListener;
import com.zallarix.zmgamesdk.archive.download3.ArchiveZipFileMgr;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.io.File;

class DirectDownloadCallback implements GetObjectListener {

    final ArchiveDownloadManager owner;
    /**
     * Makes sure only the first progress report can set the total size.
     */
    private boolean finished;

    DirectDownloadCallback(ArchiveDownloadManager owner) {
        this.owner = owner;
        finished = false;
    }

    @Override
    public void onDownloadProgress(GetObjectRequest request, long currentSize, long totalSize) {
        // Only applies when the controller was built with size 0; later totals are ignored.
        if (!finished && owner.totalSize == 0) {
            finished = true;
            owner.totalSize = totalSize;
        }
        owner.notifyProgress();
    }

    @Override
    public void onDownloadSuccess(GetObjectRequest request, GetObjectResult result) {
        Logger.info("archive AliYunSDK download onSuccess result.toString()="+result.toString());
        File file = FileUtils.recreateFile(owner.archivePath);
        // A file that cannot be created ends with event 1, a toast and status 1, not with state 6.
        if (file == null) {
            Logger.error("archive download file == null");

            owner.reportEvent(1, ZMGameSDK.defaultSDK().getActivity().getResources().getString(R.string.archive_exception));
            SdkCore.getInstance().showToast(R.string.archive_exception);
            DownloadStatus status = new DownloadStatus();
            status.status = 1;
            owner.notifyStatus(status);
            return;
        }
        boolean isSuccess = FileUtils.writeOssObjectToFile(file, result);
        StackLog.log("archive downloadDirect isSuccess =" + isSuccess);
        Logger.info("archive downloadDirect write file isSuccess =" + isSuccess);
        // A failed write goes to the error state 6, as a failed request does. A state locked by a
        // network switch, whose cancel broke the write, refuses it, so the download can resume.
        if (!isSuccess) {
            owner.controller.switchState(6);
            return;
        }
        // Old extracted content is removed and the directory is recreated before unzipping into
        // getCachePath, the parent of extractDir.
        FileManager.deleteDir(owner.extractDir);
        FileUtils.ensureDirectory(owner.extractDir);
        String targetFile = file.getAbsolutePath();
        int unzipRet = ArchiveZipFileMgr.unzipFile(targetFile, owner.getCachePath());
        Logger.info("archive unzipRet =" + unzipRet);
        // Code 0 means success: a last progress notice is posted, then event 2 and status 2
        // carrying the archive id.
        if (unzipRet == 0) {
            owner.notifyProgress();
            owner.reportEvent(2, null);
            DownloadStatus status = new DownloadStatus();
            status.status = 2;
            status.message = owner.archiveId;
            owner.notifyStatus(status);
        } else {
            DownloadStatus status = new DownloadStatus();
            status.status = 1;
            owner.reportEvent(1, ZMGameSDK.defaultSDK().getActivity().getString(R.string.archive_download_unzip_fail));
            owner.notifyStatus(status);
        }
    }

    @Override
    public void onDownloadFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        Logger.info("archive downloadDirect onFailure");
        // The client message takes precedence over the service message; the text stays empty when
        // both exceptions are null.
        String msg = "";
        if (clientException != null) {
            msg = clientException.getMessage();
        } else if (serviceException != null) {
            msg = serviceException.getMessage();
        }
        // Reported before the cancel check, so a cancelled request is also logged as an error
        // event.
        owner.reportEvent(1, msg);
        if (clientException != null) {
            Logger.info("archive ArchiveDownloadMgr downloadDirect clientException.toString()" + clientException.toString());
            // A cancelled request leaves the state unchanged.
            if (clientException.isCanceledException()) {
                return;
            }

        }
        if (serviceException != null) {
            Logger.info("archive ArchiveDownloadMgr downloadDirect serviceException.toString()" + serviceException.toString());
        }
        owner.controller.switchState(6);
    }

}
