/*
 * Drives one archive upload: it builds and configures an ArchiveUpload, listens to its events, and
 * turns network levels into states for ArchiveUploadStateMachine. execute checks connectivity
 * before compression starts. After zipping, uploadByNetState hands the current level to the state
 * machine, and later network changes arrive through onNetStateChanged and NetStateTask. Every
 * outcome event from ArchiveUpload is forwarded to the callback through onComplete, and a success
 * also stores the upload time. Control calls from ArchiveUploadService map onto ArchiveUpload's
 * start, continue, cancel and abort.
 */
package com.zallarix.zmgamesdk.archive.upload;

import android.support.annotation.MainThread;

import com.zallarix.zmgamesdk.R;
import com.zallarix.zmgamesdk.account.verify.ArchiveAccountRecord;
import com.zallarix.zmgamesdk.archive.download3.NetStateListener;
import com.zallarix.zmgamesdk.archive.download3.NetStateManager;
import com.zallarix.zmgamesdk.archive.upload.state.ArchiveUploadStateMachine;
import com.zallarix.zmgamesdk.core.SdkCore;
import com.zallarix.zmgamesdk.core.misc.MessageDispatcher;
import com.zallarix.zmgamesdk.core.misc.TimeUtils;
import com.zallarix.zmgamesdk.core.misc.log.Logger;

public class UploadManager implements UploadListener, UploadCallback, NetStateListener {
    private boolean manualMode = false;
    private MessageDispatcher handler;
    private ArchiveUploadStateMachine stateSender;
    private UploadCallback callback;
    private ArchiveUpload archiveUpload;

    public UploadManager(String archiveName, String sourceDir, String folderPath) {
        this.handler = new MessageDispatcher();
        this.stateSender = new ArchiveUploadStateMachine();

        this.archiveUpload = new ArchiveUpload(this);
        this.archiveUpload.setArchiveName(archiveName);
        this.archiveUpload.setSourceDir(sourceDir);
        this.archiveUpload.setFolderPath(folderPath);
        // Registered first, so this manager sees each outcome before any listener added later
        // through addListener.
        this.archiveUpload.addListener(this);
    }

    public void setManualMode(boolean manual) {
        this.manualMode = manual;
    }

    public boolean isManualMode() {
        return manualMode;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        // At level 0 a toast is shown and nothing starts, and the caller receives no event or
        // callback.
        boolean isCanUpload = isNetworkAvailable();
        Logger.debug("archive ArchiveUploadMgr execute isCanUpload =" + isCanUpload);
        if (isCanUpload) {
            archiveUpload.compressAndUpload();
        }
    }

    private boolean isNetworkAvailable() {
        boolean isCanUpload = true;
        if (NetStateManager.getInstance().getNetStateLevel() == 0) {
            SdkCore.getInstance().showToast(R.string.archive_net_down);
            isCanUpload = false;
        }
        return isCanUpload;
    }

    /**
     * 档案上传
     */
    @MainThread
    public void uploadByNetState() {
        int netState = NetStateManager.getInstance().getNetStateLevel();
        Logger.debug("archive ArchiveUploadMgr uploadArchive netState =" + netState);
        // Levels 0 to 2 pass through as the same state number; any other level is ignored.
        switch (netState) {
            case 0:
                sendNetState(0);
                break;
            case 1:
                sendNetState(1);
                break;
            case 2:
                sendNetState(2);
                break;
        }
    }

    @Override
    public void onNetStateChanged(int netState) {
        Logger.debug("archive ArchiveUploadMgr netState =" + netState);
        // The change is posted to the handler, so the state switch happens through the dispatcher
        // rather than inside the listener call.
        handler.post(new NetStateTask(this, netState));
    }

    /*for state*/
    public void sendNetState(int netState) {
        stateSender.changeToState(netState);
    }

    /*for control*/
    public long getRemainingBytes() {
        return archiveUpload != null ? archiveUpload.getRemainingBytes() : 0L;
    }

    public void resumeUpload() {
        if (archiveUpload != null) {
            // Starts over, because ArchiveUpload.startUpload clears the work folder before
            // uploading.
            archiveUpload.startUpload();
        }
    }

    public void continueUpload() {//继续上次的断点
        if (archiveUpload != null) {
            archiveUpload.continueUpload();
        }
    }

    public void cancelUpload() {//停止上次上传
        if (archiveUpload != null) {
            archiveUpload.cancelTask();
        }
    }

    public void abortUpload() {
        if (archiveUpload != null) {
            archiveUpload.abortUpload();
        }
    }

    /*for callback*/
    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onComplete();
        }
    }

    /*for listener*/
    @Override
    public void onEvent(UploadEvent event) {
        // Runs for SUCCESS, FAILED and ABORT alike, so ArchiveUploadService drops this manager
        // after the first event.
        onComplete();
        if (event.type == UploadEvent.SUCCESS) {
            // Only successful uploads record a time, taken from TimeUtils.tickElapsedMillis.
            ArchiveAccountRecord.saveUploadTime(TimeUtils.tickElapsedMillis());
        }
    }

    @Override
    public void onProgress(int event, long current, long total) {

    }

    public void addListener(UploadListener listener) {
        if (archiveUpload != null) {
            archiveUpload.addListener(listener);
        }
    }
}
