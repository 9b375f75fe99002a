/*
 * Handles an OSS get-object download of the whole archive zip. Progress stores the full object
 * size in the shared downloadPara and forwards currentSize and totalSize as message 1/6. On
 * success it writes the object to a recreated local zip, deletes and recreates the archive
 * directory, and unzips the zip into that directory's parent. Each outcome is reported through the
 * manager's dispatcher with its own message code.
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

class DirectDownloadCallback implements GetObjectListener {
    final ArchiveDownloadMgr manager;

    DirectDownloadCallback(ArchiveDownloadMgr manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadProgress(GetObjectRequest request, long currentSize, long totalSize) {

        /*计算总的文件大小*/
        JSONObject object = new JSONObject();

        try {
            // Records the full object size in downloadPara; RangeDownloadCallback later reads it
            // to turn range progress into overall progress.
            manager.downloadPara.setTotalSize(totalSize);
            object.put("currentSize", currentSize);
            object.put("totalSize", totalSize);
        } catch (JSONException exp) {
            exp.printStackTrace();
        }

        // Progress is sent as message 1/6 with a JSON body holding currentSize and totalSize.
        manager.dispatcher.sendMessage(1, 6, 0, object);
    }

    @Override
    public void onDownloadSuccess(GetObjectRequest request, GetObjectResult result) {
        Logger.info("archive AliYunSDK download onSuccess");

        // Uses recreateFile here, where the range callback calls ensureFile on the same path.
        File file = FileUtils.recreateFile(ArchiveManager.getDownloadZipFilePathForSdk());
        if (file == null) {
            Logger.warn("archive download file == null");
            ArchiveManager.showStringRes(R.string.archive_exception);
            manager.dispatcher.sendMessage(0, 1, 0
                    , "断点下载文件过程中,文件创建失败");
            return;
        }

        boolean isSuccess = FileUtils.writeOssObjectToFile(file, result);
        StackLog.log("archive downloadDirect isSuccess =" + isSuccess);
        Logger.info("archive downloadDirect write file isSuccess =" + isSuccess);
        if (isSuccess) {
            //1. 删除上回的资料文件。
            //2. 新建资料文件目录。
            //3. 解压下载的压缩包。
            FileManager.deleteDir(ArchiveManager.getArchivePathForSdk());
            FileUtils.ensureDirectory(ArchiveManager.getArchivePathForSdk());
            // Unzipping happens only after the old archive directory has been deleted and
            // recreated.
            int retUnzip = ArchiveZipFileMgr.unzipFile(file.getAbsolutePath(), ArchiveManager.getDownloadUnZipDirPathForSdk());
            Logger.info("archive unzipRet =" + retUnzip);
            // A result of 0 from unzipFile counts as success and sends messages 1/7 then 0/2, in
            // that order; any other value sends 0/5.
            if (retUnzip == 0) {
                manager.dispatcher.sendMessage(1, 7, 0, null);
                manager.dispatcher.sendMessage(0, 2, 0, null);
            } else {
                manager.dispatcher.sendMessage(0, 5, 0
                        , "非断点下载文件过程中,文件下载成功但解压文件失败");
            }
        } else {
            // A failed write hands control to downloadSuspend instead of sending an error message.
            manager.downloadSuspend();
        }
    }

    @Override
    public void onDownloadFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        ArchiveManager.showStringRes(R.string.archive_exception);
        Logger.info("archive downloadDirect onFailure");
        if (clientException != null) {
            Logger.info("archive ArchiveDownloadMgr downloadDirect clientException.toString()" + clientException.toString());
        }
        if (serviceException != null) {
            Logger.info("archive ArchiveDownloadMgr downloadDirect serviceException.toString()" + serviceException.toString());
        }
        // Both exceptions may be null and are only logged; the failure goes out as message 0/1
        // after the archive_exception toast.
        manager.dispatcher.sendMessage(0, 1, 0
                , "非断点下载文件过程中,文件下载失败");
    }
}
