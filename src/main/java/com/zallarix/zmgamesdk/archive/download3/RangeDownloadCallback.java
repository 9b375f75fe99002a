/*
 * Handles an OSS ranged get-object download that resumes the archive zip. It reports progress
 * against the full object size kept in downloadPara. On success it writes the object into the
 * existing zip file from ensureFile, replaces the archive directory and unzips into its parent. It
 * reports each outcome through the manager's dispatcher using the same message codes as the
 * whole-file download.
 */
package com.zallarix.zmgamesdk.archive.download3;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.archive.GetObjectListener;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.misc.log.StackLog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class RangeDownloadCallback implements GetObjectListener {
    final ArchiveDownloadMgr manager;

    RangeDownloadCallback(ArchiveDownloadMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadProgress(GetObjectRequest request, long currentSize, long totalSize) {

        JSONObject object = new JSONObject();
        try {
            // The request's totalSize is treated as the bytes left, so earlier bytes are added
            // back. With a full size of 1000, a request total of 400 and 100 received, this gives
            // 600 + 100 = 700 of 1000.
            object.put("currentSize", (manager.downloadPara.getTotalSize() - totalSize) + currentSize);
            object.put("totalSize", manager.downloadPara.getTotalSize());
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
        manager.dispatcher.sendMessage(1, 6, 0, object);
    }

    @Override
    public void onDownloadSuccess(GetObjectRequest request, GetObjectResult result) {
        Logger.info("archive onSuccess");

        // ensureFile is used on the same zip path that getHaveDownloadedFileSize measures.
        File file = FileUtils.ensureFile(ArchiveManager.getDownloadZipFilePathForSdk());
        if (file == null) {
            Logger.warn("archive download file == null");
            ArchiveManager.showStringRes(R.string.archive_exception);
            manager.dispatcher.sendMessage(0,
                    1, 0, "断点下载文件过程中,创建本地文件失败");

            return;
        }

        boolean isSuccess = FileUtils.writeOssObjectToFile(file, result);
        Logger.info("archive downloadRange isSuccess=" + isSuccess);
        if (isSuccess) {
            // The old archive directory is removed and recreated before unzipping; the results are
            // only logged.
            boolean isDeleteLastArchive = FileManager.deleteDir(ArchiveManager.getArchivePathForSdk());

            File dirFile = FileUtils.ensureDirectory(ArchiveManager.getArchivePathForSdk());
            StackLog.log("archive downloadRange isDeleteLastArchive =" + isDeleteLastArchive +
                    ",dirFile == null" + (dirFile == null ? null : dirFile.exists()));
            int retUnzip = ArchiveZipFileMgr.unzipFile(file.getAbsolutePath(), ArchiveManager.getDownloadUnZipDirPathForSdk());
            Logger.info("archive downloadRange unzipRet =" + retUnzip);
            // Success sends 1/7 then 0/2; unzip failure shows the archive_exception toast and
            // sends 0/5.
            if (retUnzip == 0) {
                manager.dispatcher.sendMessage(1, 7, 0, null);
                manager.dispatcher.sendMessage(0, 2, 0, null);
            } else {
                ArchiveManager.showStringRes(R.string.archive_exception);
                manager.dispatcher.sendMessage(0, 5, 0
                        , "断点下载文件过程中,文件下载成功但解压文件失败");
            }
        } else {
            // A failed write hands control to downloadSuspend instead of sending an error message.
            manager.downloadSuspend();
        }
    }

    @Override
    public void onDownloadFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        Logger.info("archive downloadRange onFailure ");
        if (clientException != null) {
            Logger.info("archive downloadRange onFailure clientException =" + clientException.getMessage());
        }
        if (serviceException != null) {
            Logger.info("archive downloadRange onFailure serviceException =" + serviceException.getMessage());
        }
        ArchiveManager.showStringRes(R.string.archive_exception);
        // Exceptions are only logged; the failure goes out as message 0/1 after the
        // archive_exception toast.
        manager.dispatcher.sendMessage(0,
                1, 0, "断点下载文件过程中,文件下载异常");

    }
}
