/*
 * Compresses a source directory into a zip and uploads it through ArchiveManager's resumable
 * upload, reporting progress and outcomes to registered listeners. compressAndUpload starts a
 * background DeleteZipTask, which removes any old zip and zips sourceDir into zipPath. Its result
 * comes back through handler to ZipListener, which records zipLength and passes control to
 * UploadManager's network-state logic. startUpload or continueUpload then launch the transfer, and
 * UploadResultListener posts progress and success tasks back onto handler. setArchiveName must be
 * called before compressing, because it derives zipPath.
 */
package com.zallarix.zmgamesdk.archive.upload;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.ZMGameSDK;
import com.zallarix.zmgamesdk.archive.ArchiveManager;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.FileManager;
import com.zallarix.zmgamesdk.core.misc.FileUtils;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.log.Logger;
import com.zallarix.zmgamesdk.core.tracking.report.BigDataLogger;

import java.io.File;
import java.util.ArrayList;

public class ArchiveUpload implements UploadCallback {

    UploadManager manager;
    MessageDispatcher handler;
    private OSSAsyncTask uploadTask;
    String archiveName;
    private String folderPath;

    private ArrayList<UploadListener> listeners;


    String sourceDir;
    String zipPath;

    /**
     * Byte size of the compressed zip, set by ZipListener once compression succeeds; zero until
     * then.
     */
    long zipLength;
    /**
     * Latest compression value from SizeUpdateTask, reported against a total of 100 and also added
     * into getTotalSize.
     */
    int fileSize;
    /**
     * Last upload position seen by updateProgress, used by getRemainingBytes.
     */
    private long uploadedBytes;

    public ArchiveUpload(UploadManager manager) {
        this.manager = manager;
        handler = new MessageDispatcher();
        listeners = new ArrayList<>();
        // DeleteZipTask sends its zip result from another thread, and this dispatcher delivers it
        // to ZipListener, so the callback must be registered before compressAndUpload runs.
        handler.registerCallback(new ZipListener(this));
    }

    public void setArchiveName(String archiveName) {
        this.archiveName = archiveName;
        // The directory path and the name are joined directly, with no separator added here.
        this.zipPath = FileManager.getDirPath("U_ARCHIVE") + archiveName;
    }

    public void setSourceDir(String sourceDir) {
        this.sourceDir = sourceDir;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    public void compressAndUpload() {
        // Zipping runs off the calling thread, so this returns at once and the outcome arrives
        // later through handler.
        new Thread(new DeleteZipTask(this)).start();
    }

    public void startUpload() {
        // Wipes folderPath and recreates it, so startUpload starts afresh, whereas continueUpload
        // leaves the folder's contents in place.
        boolean isDeleted = FileManager.deleteDir(folderPath);
        File folder = FileUtils.ensureDirectory(folderPath);
        Logger.debug("archive ArchiveUpload startUpload isDele =" + isDeleted + ", file == null =" + (folder == null));
        // If the folder can't be created, analytics and a toast happen at once, but the FAILED
        // event reaches listeners later through handler.
        if (folder == null) {
            reportStatus(UploadEvent.FAILED, ZMGameSDK.defaultSDK().getActivity().getString(R.string.archive_upload_file_exception));
            SdkCore.getInstance().showToast(R.string.archive_exception);
            Logger.debug("uploadDirect file == null");
            handler.post(new ErrorTask(this));
        } else {
            continueUpload();
        }
    }

    public void continueUpload() {
        File file = FileUtils.ensureDirectory(folderPath);
        Logger.debug("archive ArchiveUpload continueUpload folder == null =" + (file == null));
        if (file == null) {
            reportStatus(UploadEvent.FAILED, ZMGameSDK.defaultSDK().getActivity().getString(R.string.archive_upload_file_exception));
            SdkCore.getInstance().showToast(R.string.archive_exception);
            reportError(ZMGameSDK.defaultSDK().getActivity().getString(R.string.archive_upload_file_exception));
        } else {
            // The returned task is kept so cancelTask can stop it; progress, success and failure
            // come back through UploadResultListener.
            uploadTask = ArchiveManager.getDefaultInstance().resumableUpload(archiveName, zipPath, sourceDir, folderPath, new UploadResultListener(this));
        }
    }


    /*for progress*/
    long updateProgress(long uploadedSoFar) {
        uploadedBytes = uploadedSoFar;
        // Combines compression and upload into one figure, capped at getTotalSize. For example,
        // with zipLength 1000 and fileSize 50 the total is 1050, the base is 1050*50/100 = 525,
        // and 200 uploaded bytes give 725.
        long progress = getTotalSize() * fileSize / 100 + uploadedSoFar;
        return progress > getTotalSize() ? getTotalSize() : progress;
    }

    final long getTotalSize() {
        return zipLength + fileSize;
    }

    public void cancelTask() {
        if (uploadTask != null) {
            uploadTask.cancel();
        }
    }

    /*for callback*/
    public void abortUpload() {
        // Listeners get ABORT even when no transfer task exists, and in UploadManager that event
        // ends the session through onComplete.
        cancelTask();
        UploadEvent uploadEvent = new UploadEvent();
        uploadEvent.type = UploadEvent.ABORT;
        notifyListeners(uploadEvent);
    }

    @Override
    public void onComplete() {

    }

    final void reportError(String msg) {
        UploadEvent event = new UploadEvent();
        event.type = UploadEvent.FAILED;
        event.message = msg;
        notifyListeners(event);
    }

    public long getRemainingBytes() {
        // Before any progress callback this equals zipLength, and NetStateTask only switches state
        // while it is above zero.
        return zipLength - uploadedBytes;
    }

	/*listener*/

    public void addListener(UploadListener listener) {
        // A listener that is already present, by equals, is ignored, so it is never notified
        // twice.
        if (!listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void notifyListeners(UploadEvent event) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onEvent(event);
        }
    }

    public void notifyProgress(int event, long progress, long total) {
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onProgress(event, progress, total);
        }
    }

    final void reportStatus(int status, Object msg) {
        // Only sends analytics and never notifies listeners. The event name depends on manual
        // mode, and for FAILED msg must be a String or null because it is cast; other status
        // values do nothing.
        switch (status) {
            case UploadEvent.SUCCESS:
                if (!manager.isManualMode()) {
                    BigDataLogger.reportEvent("cloud_autoupload");
                } else {
                    BigDataLogger.reportEvent("cloud_manualupload");
                }
                break;
            case UploadEvent.FAILED:
                if (!manager.isManualMode()) {
                    BigDataLogger.reportFile("cloud_autoupload", archiveName, (String) msg);
                } else {
                    BigDataLogger.reportFile("cloud_manualupload", archiveName, (String) msg);
                }
                break;
        }
    }

}
